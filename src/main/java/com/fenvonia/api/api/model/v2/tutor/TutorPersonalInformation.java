/*
 * Plain mutable holder for a tutor's personal details, with one getter and setter per field and no
 * validation or defaults. Unlike TutorPersonalInformationResult, every reference field here,
 * including the certificate URL list, stays null until its setter is called.
 */
package com.fenvonia.api.api.model.v2.tutor;

import java.util.ArrayList;

public class TutorPersonalInformation {
    private long id;
    private String fullname;
    private String phoneNumber;
    private String kakaoTalkId;
    private Address address;
    private String levelOfEducation;
    private String career;
    private String idImageUrl;
    /**
     * The setter stores the caller's list reference and the getter returns that same instance, so
     * changes made through either side are shared.
     */
    private ArrayList<String> certificateImagesUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getKakaoTalkId() {
        return kakaoTalkId;
    }

    public void setKakaoTalkId(String kakaoTalkId) {
        this.kakaoTalkId = kakaoTalkId;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String getLevelOfEducation() {
        return levelOfEducation;
    }

    public void setLevelOfEducation(String levelOfEducation) {
        this.levelOfEducation = levelOfEducation;
    }

    public String getCareer() {
        return career;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    /**
     * The accessor pair for idImageUrl is spelled getIdImageurl/setIdImageurl, so JavaBeans
     * introspection reports the property as idImageurl, not idImageUrl.
     */
    public String getIdImageurl() {
        return idImageUrl;
    }

    public void setIdImageurl(String idImageurl) {
        this.idImageUrl = idImageurl;
    }

    public ArrayList<String> getCertificateImagesUrl() {
        return certificateImagesUrl;
    }

    public void setCertificateImagesUrl(ArrayList<String> certificateImagesUrl) {
        this.certificateImagesUrl = certificateImagesUrl;
    }
}
