/*
 * KeyedValue of String that passes its text and integer id straight to the parent.
 */
package unnamed;

public class TextValue2 extends KeyedValue<String> {

    public TextValue2(String text, int id) {
        super(text, id);
    }
}
