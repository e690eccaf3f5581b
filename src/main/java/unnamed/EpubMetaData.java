/*
 * Holds an EPUB package's descriptive metadata as public fields: title and identifier, contributor
 * lists split by role, languages, dates, description, reading direction, rendition settings,
 * rights, subjects and further metadata items. Every list field starts as an empty list and
 * rendition starts as a new Rendition, so only the plain string and date fields are null until
 * set. Because the class is Serializable, its element types must be serializable as well for Java
 * serialization of an instance to succeed.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EpubMetaData implements Serializable {

    public String title;
    public String identifier;
    public List<Contributor> creators = new ArrayList<>();
    public List<Contributor> translators = new ArrayList<>();
    public List<Contributor> editors = new ArrayList<>();
    public List<Contributor> artists = new ArrayList<>();
    public List<Contributor> illustrators = new ArrayList<>();
    public List<Contributor> letterers = new ArrayList<>();
    public List<Contributor> pencilers = new ArrayList<>();
    public List<Contributor> colorists = new ArrayList<>();
    public List<Contributor> inkers = new ArrayList<>();

    public List<Contributor> narrators = new ArrayList<>();
    public List<Contributor> contributors = new ArrayList<>();

    public List<Contributor> publishers = new ArrayList<>();
    public List<Contributor> imprints = new ArrayList<>();
    public List<String> languages = new ArrayList<>();
    public Date modified;
    public Date publicationDate;
    public String description;
    public String direction;
    public Rendition rendition = new Rendition();
    public String source;
    public List<String> epubTypes = new ArrayList<>();
    public List<String> rights = new ArrayList<>();
    public List<Subject> subjects = new ArrayList<>();

    public List<MetadataItem> otherMetadata = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so changes made through it alter this object.
     */
    public List<MetadataItem> getOtherMetadata() {
        return otherMetadata;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order; epubTypes appears under the label epubType.
        return "MetaData{" +
                "title='" + title + '\'' +
                ", identifier='" + identifier + '\'' +
                ", creators=" + creators +
                ", translators=" + translators +
                ", editors=" + editors +
                ", artists=" + artists +
                ", illustrators=" + illustrators +
                ", letterers=" + letterers +
                ", pencilers=" + pencilers +
                ", colorists=" + colorists +
                ", inkers=" + inkers +
                ", narrators=" + narrators +
                ", contributors=" + contributors +

                ", publishers=" + publishers +
                ", imprints=" + imprints +
                ", languages=" + languages +
                ", modified=" + modified +
                ", publicationDate=" + publicationDate +
                ", description='" + description + '\'' +
                ", direction='" + direction + '\'' +
                ", rendition=" + rendition +
                ", source='" + source + '\'' +
                ", epubType=" + epubTypes +
                ", rights=" + rights +
                ", subjects=" + subjects +
                ", otherMetadata=" + otherMetadata +
                '}';
    }
}
