/*
 * One user's profile as Gson reads it; PrefUtils takes name, lname, phone, address and email from
 * the first entry of a stored User.
 */
package shopapp.myrealket.models;

public class User_detail {
    private String user_id, name, lname, email, phone, address, password;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLname() {
        return lname;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Write-only here: no getter reads the password back.
     */
    public void setPassword(String password) {
        this.password = password;
    }
}
