/*
 * Plain mutable holder: each of its eight public fields has a getter and setter, and nothing is
 * validated or defaulted. Object fields stay null, and status, type and finished stay 0 or false
 * until set. Because the fields are public, code can also bypass the setters.
 */
package unnamed;

import java.util.List;

/**
 * What a book source knows about its book: name, authors, cover (URL or data URI), description,
 * status and type.
 */
public class SourceBookInfo {
    public String name;
    /**
     * The setter keeps the caller's list itself, not a copy.
     */
    public List<String> authors;
    public String cover;
    public String description;
    public int status;
    public int type;
    /**
     * Kept apart from status; nothing in this class keeps the two consistent.
     */
    public boolean finished;
    public String folder;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getAuthors() {
        return authors;
    }

    public void setAuthors(List<String> authors) {
        this.authors = authors;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }
}
