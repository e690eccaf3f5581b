/*
 * Serializable book subject: a name plus an optional sort key, scheme and code, which the
 * constructor leaves null.
 */
package unnamed;

import java.io.Serializable;

/**
 * Các chủ đề của sách.
 */
public class Subject implements Serializable {
    public String name;
    public String sortAs;
    public String scheme;
    public String code;

    public Subject(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // A null field is printed as the word null between quotes.
        return "Subject{" +
                "name='" + name + '\'' +
                ", sortAs='" + sortAs + '\'' +
                ", scheme='" + scheme + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
