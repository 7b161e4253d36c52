/*
 * Serializable holder for a user profile, filled and read through plain getters and setters. When
 * it passes through the data-center proxy, Gson turns its fields into JSON and back. Nearly every
 * value, counts included, is kept as a string. The only derived accessor turns is_new into a
 * boolean. Java serialization is also allowed; with no serialVersionUID declared, the default one
 * is computed from the class shape, so adding or renaming fields changes it.
 */
package com.brareto.data_center.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * Gson reads and writes private fields directly by their names, so a field name such as
     * cover_image is also its JSON key, and renaming it changes the stored key.
     */
    private String id;
    private String email;
    private String name;
    private String image;
    private String gender;
    private String cover_image;
    private String desc;
    private String city;
    private String register_time;
    /**
     * The counts are text, not numbers. A value like "12" stays a string here and stays null when
     * the JSON omits it, so callers must parse it and handle null themselves.
     */
    private String total_like_count;
    private String fans_count;
    private String follow_count;
    private String story_count;
    private String total_like_story_count;
    /**
     * This is a primitive, so it defaults to false when the JSON has no is_follow key, unlike the
     * String fields, which stay null.
     */
    private boolean is_follow;
    private String birth;
    private String userSig;
    private String userLevel;
    private String remainTime;
    private String remainDay;
    private String dy_url;
    private String ks_url;
    private String age_level;
    /**
     * This field has no setter. It gets a value only when Gson or Java deserialization fills it.
     */
    private String is_new;
    private String inviter;

    /**
     * Setters here only assign. Nothing is validated, so null or empty values are kept as given.
     */
    public String getAge_level() {
        return age_level;
    }

    public void setAge_level(String age_level) {
        this.age_level = age_level;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCover_image() {
        return cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDy_url() {
        return dy_url;
    }

    public void setDy_url(String dy_url) {
        this.dy_url = dy_url;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFans_count() {
        return fans_count;
    }

    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }

    public String getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(String follow_count) {
        this.follow_count = follow_count;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns true only for the exact string "1". Values such as "0", null, "true" or " 1" all
     * give false. No isNew field exists, so Gson, which works on fields, never writes this value
     * under that name.
     */
    public boolean getIsNew() {
        return "1".equals(is_new);
    }

    public boolean getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public String getKs_url() {
        return ks_url;
    }

    public void setKs_url(String ks_url) {
        this.ks_url = ks_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegister_time() {
        return register_time;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }

    public String getRemainDay() {
        return remainDay;
    }

    public void setRemainDay(String remainDay) {
        this.remainDay = remainDay;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public String getStory_count() {
        return story_count;
    }

    public void setStory_count(String story_count) {
        this.story_count = story_count;
    }

    public String getTotal_like_count() {
        return total_like_count;
    }

    public void setTotal_like_count(String total_like_count) {
        this.total_like_count = total_like_count;
    }

    public String getTotal_like_story_count() {
        return total_like_story_count;
    }

    public void setTotal_like_story_count(String total_like_story_count) {
        this.total_like_story_count = total_like_story_count;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getInviter() {
        return inviter;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    @Override
    public String toString() {
        // Prints every field. String values appear in single quotes and is_follow appears
        // unquoted; a null string prints as 'null'. A new field appears here only if it is added
        // by hand.
        return "UserInfo{" +
                "id='" + id + '\'' +
                ", email='" + email + '\'' +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", gender='" + gender + '\'' +
                ", cover_image='" + cover_image + '\'' +
                ", desc='" + desc + '\'' +
                ", city='" + city + '\'' +
                ", register_time='" + register_time + '\'' +
                ", total_like_count='" + total_like_count + '\'' +
                ", fans_count='" + fans_count + '\'' +
                ", follow_count='" + follow_count + '\'' +
                ", story_count='" + story_count + '\'' +
                ", total_like_story_count='" + total_like_story_count + '\'' +
                ", is_follow=" + is_follow +
                ", birth='" + birth + '\'' +
                ", userSig='" + userSig + '\'' +
                ", userLevel='" + userLevel + '\'' +
                ", remainTime='" + remainTime + '\'' +
                ", remainDay='" + remainDay + '\'' +
                ", dy_url='" + dy_url + '\'' +
                ", ks_url='" + ks_url + '\'' +
                ", age_level='" + age_level + '\'' +
                ", is_new='" + is_new + '\'' +
                ", inviter='" + inviter + '\'' +
                '}';
    }
}
