/*
 * Keeps one shared set of profile-edit values. getInstance creates the object on its first call
 * and returns that same object on later calls, so every caller reads and writes the same fields,
 * and a value set earlier stays until it is overwritten.
 */
package dev.selrelia.mobile.android.model.entity;

public class UpdateUserInfo {
    /**
     * Null until the first getInstance call; nothing here resets it, so values stay as long as the
     * class is loaded.
     */
    private static UpdateUserInfo updateUserInfo;

    public static UpdateUserInfo getInstance(){
        if(updateUserInfo == null){
            updateUserInfo = new UpdateUserInfo();
        }
        return updateUserInfo;
    }


    /**
     * birthday and countryId are boxed, so null can mean unset. height, sex and weight are
     * primitives that read 0 when never set.
     */
    private Integer birthday;
    private Long countryId;
    private String email;
    private int height;
    private String newPassword;
    private int sex;
    private String size;
    private String tel;
    private double weight;

    public Integer getBirthday() {
        return birthday;
    }

    public Long getCountryId() {
        return countryId;
    }

    public String getEmail() {
        return email;
    }

    public int getHeight() {
        return height;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public int getSex() {
        return sex;
    }

    public String getSize() {
        return size;
    }

    public String getTel() {
        return tel;
    }

    public double getWeight() {
        return weight;
    }

    public void setBirthday(Integer birthday) {
        this.birthday = birthday;
    }

    public void setCountryId(Long countryId) {
        this.countryId = countryId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
