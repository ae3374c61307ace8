/*
 * Holds a user profile in fourteen plain fields with getters and setters, and can be copied
 * through clone. Nothing is validated on set. A clone can be edited through setters without
 * changing the original.
 */
package dev.selrelia.mobile.android.model.entity;

public class User implements Cloneable {

    private String username;
    private String nickname;
    private long phone;
    private String email;
    private String avatar;
    private long created_at;
    private int role;
    private int sex;
    private int weight;
    private int height;
    private long left_training_time;
    private String birthday;
    private int country;
    private String introduce;

    /**
     * super.clone copies every field, so the clone starts equal to the original. It cannot throw
     * CloneNotSupportedException here because User implements Cloneable.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        User user = (User) super.clone();
        // Each nullable string is rebuilt with + "", which gives a new String with the same text.
        // The null check is needed because without it a null nickname would become the text
        // "null".
        user.nickname = nickname == null ? null : nickname + "";
        // sex, weight and height are primitives, so these assignments keep the values super.clone
        // already copied. username, email and avatar still share String objects with the original,
        // and because Strings are immutable and setters replace references, an edit on one object
        // never reaches the other.
        user.sex = sex;
        user.birthday = birthday == null ? null : birthday + "";
        user.introduce = introduce == null ? null : introduce + "";
        user.weight = weight;
        user.height = height;
        return user;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getCountry() {
        return country;
    }

    public long getCreated_at() {
        return created_at;
    }

    public String getEmail() {
        return email;
    }

    public int getHeight() {
        return height;
    }

    public String getIntroduce() {
        return introduce;
    }

    public long getLeft_training_time() {
        return left_training_time;
    }

    public String getNickname() {
        return nickname;
    }

    public long getPhone() {
        return phone;
    }

    public int getRole() {
        return role;
    }

    public int getSex() {
        return sex;
    }

    public String getUsername() {
        return username;
    }

    public int getWeight() {
        return weight;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCountry(int country) {
        this.country = country;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setLeft_training_time(long left_training_time) {
        this.left_training_time = left_training_time;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(long phone) {
        this.phone = phone;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
