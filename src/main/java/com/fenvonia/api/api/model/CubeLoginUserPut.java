/*
 * Mutable holder of profile changes for the logged-in user. It carries image files to upload, and
 * remove flags that pair with the face image, banner image and birth date fields.
 */
package com.fenvonia.api.api.model;

import java.io.File;
import java.util.Date;

public class CubeLoginUserPut {
    public String nickname;
    public CubeEnums.Gender gender;
    public String slogan;
    public Date birthDate;
    public CubeEnums.DatePrecision birthDatePrecision;
    public CubeEnums.FendevoLocale locale;
    public int regionId;
    public int grade;
    public File faceImage;
    public boolean removeFaceImage;
    public File bannerImage;
    public boolean removeBannerImage;
    public String email;
    public boolean removeBirthDate;
    public boolean isProfileReliable;

}
