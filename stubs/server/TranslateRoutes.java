package stubserver;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A plain stand-in for the web translation endpoint (translate.google.com batchexecute, rpc
 * MkEWBc) that the Chinese reader's look-up dialog calls. It cannot translate: it answers, in the
 * reply format the app parses, with the text marked by the target language, e.g. "(vi) 你好".
 */
final class TranslateRoutes implements StubServer.Routes {
    static final Pattern QUERY = Pattern.compile("\\[\\[\\\\\"(.*?)\\\\\",\\\\\"([^\\\\\"]*)\\\\\",\\\\\"([^\\\\\"]*)\\\\\"");

    @Override
    public boolean handle(Exchange ex) throws IOException {
        if (!ex.host().startsWith("translate.google.com")
                || !ex.path().equals("/_/TranslateWebserverUi/data/batchexecute")) {
            return false;
        }
        String request = ex.form().get("f.req");
        Matcher m = request == null ? null : QUERY.matcher(request);
        if (m == null || !m.find()) {
            ex.text(400, "bad f.req");
            return true;
        }
        String text = m.group(1);
        String from = m.group(2);
        String to = m.group(3);
        String translated = "(" + to + ") " + text;
        String inner = "[[null,null,null,[[null,null]]],[[[null,null,null,null,null,[[\\\"" + translated
                + "\\\",null,null,null,[[\\\"" + translated + "\\\",[5]]]]]]],\\\"" + to + "\\\",1,\\\"" + from
                + "\\\",[\\\"" + text + "\\\",\\\"" + from + "\\\",\\\"" + to + "\\\",true]]]";
        String body = ")]}'\n\n" + inner.length() + "\n[[\"wrb.fr\",\"MkEWBc\",\"" + inner
                + "\",null,null,null,\"generic\"]]\n";
        ex.text(200, body);
        return true;
    }
}
