/*
 * Adapts extendable LegacyMessage objects for ExtensionHandler by reaching their extension set, a
 * mutable copy of it, or freezing it; these methods cast their argument, so a non-extendable
 * object throws ClassCastException.
 */
package unnamed;

import java.util.Map;

public final class LiteExtensionHandler extends ExtensionHandler<Object> {
    @Override
    public final int computeSize(Map.Entry<?, ?> entry) {
        entry.getKey();
        throw new NoSuchMethodError();
    }

    @Override
    public final ExtensionSet<Object> getExtensions(Object obj) {
        return ((LegacyMessage.Extendable) obj).extensions;
    }

    @Override
    public final ExtensionSet<Object> getExtensionsCopy(Object obj) {
        return ((LegacyMessage.Extendable) obj).mutableExtensions();
    }

    @Override
    public final void makeImmutable(Object obj) {
        getExtensions(obj).makeImmutable();
    }

    @Override
    public final boolean hasExtensions(ExtensionState extensionState) {
        // Tests only the type of the state, not whether any extensions are set.
        return extensionState instanceof LegacyMessage.Extendable;
    }

    @Override
    public final void writeTo(FieldWriter writer, Map.Entry<?, ?> entry) {
        entry.getKey();
        throw new NoSuchMethodError();
    }
}
