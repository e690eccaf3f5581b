/*
 * Holds one class-file entry's name, descriptor, header values and raw bytes, and writes them into
 * a byte buffer through ClassFileWriter. setData must be called before getSize or writeTo, since
 * both read data.
 */
package unnamed;

import org.mozilla.classfile.ClassFileWriter;

public final class ClassAttributeWriter {
    public String name;
    public short flags;
    public String descriptor;
    public short attributeFlags;
    public short nameIndex;
    public byte[] data;

    public ClassAttributeWriter(String name, short flags, String descriptor, short attributeFlags, short nameIndex) {
        this.name = name;
        this.flags = flags;
        this.descriptor = descriptor;
        this.attributeFlags = attributeFlags;
        this.nameIndex = nameIndex;
    }

    public short getNameIndex() {
        return nameIndex;
    }

    public String getName() {
        return name;
    }

    public String getDescriptor() {
        return descriptor;
    }

    /**
     * Eight header bytes plus the data, e.g. 10 data bytes give 18; this is exactly how many bytes
     * writeTo fills.
     */
    public int getSize() {
        return data.length + 8;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    // Writes four 16-bit header values followed by the raw data; returns the offset after the data.
    public int writeTo(byte[] buffer, int offset) {
        // The buffer needs getSize() free bytes from offset, otherwise the arraycopy of data
        // throws IndexOutOfBoundsException.
        int position = ClassFileWriter.x0(nameIndex, buffer, offset);
        position = ClassFileWriter.x0(flags, buffer, position);
        position = ClassFileWriter.x0(attributeFlags, buffer, position);
        position = ClassFileWriter.x0(1, buffer, position);
        byte[] bytes = data;
        System.arraycopy(bytes, 0, buffer, position, bytes.length);
        return position + data.length;
    }
}
