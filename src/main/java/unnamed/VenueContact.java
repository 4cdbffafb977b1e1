package unnamed;

/**
 * One magazine edition, in a contact-shaped model: "email" is its gallery id, "name" its title,
 * "address" its edition, "phone" its cover image and "fax" a page image.
 */
public class VenueContact {

    private String email;
    private String name;
    private String address;
    private String phone;
    private String fax;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }
}
