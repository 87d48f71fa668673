/*
 * Holds one post record as nine plain string fields: a ctr name and region plus the post's area,
 * code, details, header, photo, time and title. Nothing is checked or converted, so any field may
 * be null, empty or in any format. A record can be built in one step through the full constructor,
 * or left empty and filled field by field through the setters.
 */
package com.kn128.projecthelp;

public class AD {

    String ctr_name, ctr_region, post_area, post_code, post_details, post_header, post_photo, post_time, post_title;

    /**
     * Leaves every field null, so each getter returns null until its setter has been called.
     */
    public AD() {
    }

    /**
     * Arguments are positional and follow the alphabetical order of the field declaration;
     * swapping two strings here stores them in the wrong fields without any error.
     */
    public AD(String ctr_name, String ctr_region, String post_area, String post_code, String post_details, String post_header, String post_photo, String post_time, String post_title) {
        this.ctr_name = ctr_name;
        this.ctr_region = ctr_region;
        this.post_area = post_area;
        this.post_code = post_code;
        this.post_details = post_details;
        this.post_header = post_header;
        this.post_photo = post_photo;
        this.post_time = post_time;
        this.post_title = post_title;
    }

    public String getCtr_name() {
        return ctr_name;
    }

    public void setCtr_name(String ctr_name) {
        this.ctr_name = ctr_name;
    }

    public String getCtr_region() {
        return ctr_region;
    }

    public void setCtr_region(String ctr_region) {
        this.ctr_region = ctr_region;
    }

    public String getPost_area() {
        return post_area;
    }

    public void setPost_area(String post_area) {
        this.post_area = post_area;
    }

    public String getPost_code() {
        return post_code;
    }

    public void setPost_code(String post_code) {
        this.post_code = post_code;
    }

    public String getPost_details() {
        return post_details;
    }

    public void setPost_details(String post_details) {
        this.post_details = post_details;
    }

    public String getPost_header() {
        return post_header;
    }

    public void setPost_header(String post_header) {
        this.post_header = post_header;
    }

    public String getPost_photo() {
        return post_photo;
    }

    public void setPost_photo(String post_photo) {
        this.post_photo = post_photo;
    }

    public String getPost_time() {
        return post_time;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }
}
