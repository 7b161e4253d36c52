/*
 * Serializable holder for one saved draft's display and sharing details, such as its cover image
 * path, duration, name, share URL and used font, plus sharing and selection flags. Every field is
 * private and is read and written only through its plain getter and setter, with no other logic.
 */
package com.brareto.animation_video.util.draft;

import java.io.Serializable;

/**
 * 草稿实体类
 */
public class VideoDraft implements Serializable {
     private String coverImgPath;
     private float durationS;
     private String name;
     private String shareUrl;
     private String spName;
     /**
      * time is kept as text; no parsing or format is applied here.
      */
     private String time;
     private String type;
     private String usedFont;
     /**
      * canShare and isSelected start false until they are set.
      */
     private boolean canShare = false;
     private boolean isSelected = false;
     /**
      * versionId starts as the string "-1", so a new object returns that from getVersionId rather
      * than null.
      */
     private String versionId = "-1";
     public String getCoverImgPath() {
          return this.coverImgPath;
     }

     public float getDurationS() {
          return this.durationS;
     }

     public String getName() {
          return this.name;
     }

     public String getShareUrl() {
          return this.shareUrl;
     }

     public String getSpName() {
          return this.spName;
     }

     public String getTime() {
          return this.time;
     }

     public String getType() {
          return this.type;
     }

     public String getUsedFont() {
          return this.usedFont;
     }

     public String getVersionId() {
          return this.versionId;
     }

     public boolean isCanShare() {
          return this.canShare;
     }

     /**
      * The selection accessors are named isSelected and setSelected, so bean-style tools see the
      * property as selected.
      */
     public boolean isSelected() {
          return this.isSelected;
     }

     public void setCanShare(boolean canShare) {
          this.canShare = canShare;
     }

     public void setCoverImgPath(String coverImgPath) {
          this.coverImgPath = coverImgPath;
     }

     public void setDurationS(float durationS) {
          this.durationS = durationS;
     }

     public void setName(String name) {
          this.name = name;
     }

     public void setSelected(boolean selected) {
          this.isSelected = selected;
     }

     public void setShareUrl(String shareUrl) {
          this.shareUrl = shareUrl;
     }

     public void setSpName(String spName) {
          this.spName = spName;
     }

     public void setTime(String time) {
          this.time = time;
     }

     public void setType(String type) {
          this.type = type;
     }

     public void setUsedFont(String usedFont) {
          this.usedFont = usedFont;
     }

     public void setVersionId(String versionId) {
          this.versionId = versionId;
     }

}
