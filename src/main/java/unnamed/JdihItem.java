/*
 * Holds one legal document of the JDIH list as plain text fields, each set and read through a
 * matching setter and getter, with no checks or conversion between them. Every value, the number,
 * the year and the posting date included, stays a String exactly as handed in. A field that was
 * never set reads back as null.
 */
package unnamed;

/**
 * A legal document (produk hukum) of the JDIH list.
 */
public class JdihItem {

    /**
     * All fields start as null and change only through their setters, so a half-filled item is
     * possible and readers need to allow for nulls.
     */
    private String title;
    private String fileName;
    private String postingDate;
    /**
     * Kept as text, so a number such as "05" or "12A" reads back unchanged rather than as an
     * integer.
     */
    private String number;
    private String year;
    private String regulationType;
    private String status;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPostingDate() {
        return postingDate;
    }

    public void setPostingDate(String postingDate) {
        this.postingDate = postingDate;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getRegulationType() {
        return regulationType;
    }

    public void setRegulationType(String regulationType) {
        this.regulationType = regulationType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
