/*
 * Gson model of one document entry, with each field filled from the JSON key named in its
 * @SerializedName. @Expose only matters if the Gson instance is built to skip unannotated fields.
 * Every field is a String, including the ids, the year and the upload date, so no number or date
 * parsing happens here. DocumentAdapter reads the name, file name, year, upload date, note and
 * category name. The ids, the parent id and the master file name can be set, but this class has no
 * getter for them.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Document {
    @SerializedName("id_master")
    @Expose
    private String masterId;
    @SerializedName("id_tipe_file")
    @Expose
    private String fileTypeId;
    @SerializedName("id_kategori_dokumen")
    @Expose
    private String categoryId;
    /**
     * The document name is also the only field that DocumentAdapter's filter searches.
     */
    @SerializedName("nama_dokumen")
    @Expose
    private String documentName;
    @SerializedName("nama_file")
    @Expose
    private String fileName;
    @SerializedName("tahun_dokumen")
    @Expose
    private String year;
    /**
     * Kept as received; no date format is applied before display.
     */
    @SerializedName("tanggal_upload")
    @Expose
    private String uploadDate;
    @SerializedName("keterangan")
    @Expose
    private String note;
    @SerializedName("id_parent")
    @Expose
    private String parentId;
    @SerializedName("nama_file_master")
    @Expose
    private String masterFileName;
    @SerializedName("nama_kategori")
    @Expose
    private String categoryName;

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public void setFileTypeId(String fileTypeId) {
        this.fileTypeId = fileTypeId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(String uploadDate) {
        this.uploadDate = uploadDate;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setMasterFileName(String masterFileName) {
        this.masterFileName = masterFileName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
