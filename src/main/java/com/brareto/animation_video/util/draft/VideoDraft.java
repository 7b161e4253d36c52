package com.brareto.animation_video.util.draft;

import java.io.Serializable;

/**
 * 草稿实体类
 */
public class VideoDraft implements Serializable {
     /**
      * A plain Serializable holder whose setters store values unchanged. No serialVersionUID is
      * declared, so Java derives one from the class shape. Changing the fields then breaks reading
      * instances serialized earlier.
      */
     private String coverImgPath;
     private float durationS;
     private String name;
     private String shareUrl;
     private String spName;
     private String time;
     private String type;
     private String usedFont;
     private boolean canShare = false;
     private boolean isSelected = false;
     /**
      * versionId stays "-1" until it is set. canShare and isSelected start false.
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

     public boolean isSelected() {
          return this.isSelected;
     }

     public void setCanShare(boolean canShare2) {
          this.canShare = canShare2;
     }

     public void setCoverImgPath(String coverImgPath2) {
          this.coverImgPath = coverImgPath2;
     }

     public void setDurationS(float durationS2) {
          this.durationS = durationS2;
     }

     public void setName(String name2) {
          this.name = name2;
     }

     public void setSelected(boolean selected) {
          this.isSelected = selected;
     }

     public void setShareUrl(String shareUrl2) {
          this.shareUrl = shareUrl2;
     }

     public void setSpName(String spName2) {
          this.spName = spName2;
     }

     public void setTime(String time2) {
          this.time = time2;
     }

     public void setType(String type2) {
          this.type = type2;
     }

     public void setUsedFont(String usedFont2) {
          this.usedFont = usedFont2;
     }

     public void setVersionId(String versionId2) {
          this.versionId = versionId2;
     }

}
