package com.zenronix.uidemo.entity;

/**
 * Plain user record with no validation. Unset strings stay null, and id and level stay 0.
 */
public final class UserInfo {

    private long id;

    private int level;

    private String name;
    private String email;
    private String phone;
    private String address;
    private String avatar;

    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final long getId() {
        return id;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final String getEmail() {
        return email;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final String getPhone() {
        return phone;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final String getAddress() {
        return address;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final String getAvatar() {
        return avatar;
    }

    /*
     * As login/LoginTask fills it: id is the user id, name the token, email the nickname, phone
     * the post (job), address the email, avatar the mobile and level the portrait version. The
     * user id also names the user's folder and preferences.
     */
    public final long getUserId() {
        return id;
    }

    public final String getToken() {
        return name;
    }
}
