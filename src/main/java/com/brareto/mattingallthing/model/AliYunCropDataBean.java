/*
 * Holds the decoded reply of a segmentation request: a top-level error message and request id,
 * plus a nested data object with result URLs, a job id, a status and a list of element boxes. Each
 * element box has an image URL and an integer position and size. Gson's SerializedName maps the
 * capitalized JSON keys "RequestId" and "Data" onto lowercase fields. The remaining fields carry
 * no annotation, so Gson matches them by their own capitalized names. Every class is Serializable,
 * so instances can go through Java serialization.
 */
package com.brareto.mattingallthing.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AliYunCropDataBean implements Serializable {


    /**
     * ErrorMessage : string
     * RequestId : string
     */

    public String ErrorMessage;
    /**
     * Without this annotation Gson would look for the key "requestId", and the value sent as
     * "RequestId" would be left null.
     */
    @SerializedName("RequestId")
    public String requestId;

    /**
     * Stays null when the reply has no "Data" object, so callers must check it before reading any
     * result.
     */
    @SerializedName("Data")
    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * Result : string
         * JobId : string
         * Status : string
         * Elements : [{"ImageURL":"string","X":0,"Y":0,"Width":0,"Height":0}]
         */

        private String ImageURL;
        /**
         * Url and VideoUrl sit beside ImageURL as separate result slots; a key missing from the
         * JSON leaves its field null.
         */
        private String Url;
        private String VideoUrl;
        private String Result;
        private String JobId;
        private String Status;
        /**
         * Null, not an empty list, when the reply carries no "Elements" key.
         */
        private List<ElementsBean> Elements;

        public String getImageURL() {
            return ImageURL;
        }

        public void setImageURL(String ImageURL) {
            this.ImageURL = ImageURL;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getVideoUrl() {
            return VideoUrl;
        }

        public void setVideoUrl(String VideoUrl) {
            this.VideoUrl = VideoUrl;
        }

        public String getResult() {
            return Result;
        }

        public void setResult(String Result) {
            this.Result = Result;
        }

        public String getJobId() {
            return JobId;
        }

        public void setJobId(String JobId) {
            this.JobId = JobId;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public List<ElementsBean> getElements() {
            return Elements;
        }

        public void setElements(List<ElementsBean> Elements) {
            this.Elements = Elements;
        }

        /**
         * Elements is printed through List.toString, and ElementsBean has no toString of its own,
         * so each element shows as a class name and hash code.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "ImageURL='" + ImageURL + '\'' +
                    ", Url='" + Url + '\'' +
                    ", VideoUrl='" + VideoUrl + '\'' +
                    ", Result='" + Result + '\'' +
                    ", JobId='" + JobId + '\'' +
                    ", Status='" + Status + '\'' +
                    ", Elements=" + Elements +
                    '}';
        }

        /**
         * One region of the result; X, Y, Width and Height are primitive ints, so a missing key
         * reads as 0 rather than null.
         */
        public static class ElementsBean implements Serializable{
            /**
             * ImageURL : string
             * X : 0
             * Y : 0
             * Width : 0
             * Height : 0
             */

            private String ImageURL;
            /**
             * X and Y are stored exactly as received, and nothing here checks their range or sign.
             */
            private int X;
            private int Y;
            private int Width;
            private int Height;

            public String getImageURL() {
                return ImageURL;
            }

            public void setImageURL(String ImageURL) {
                this.ImageURL = ImageURL;
            }

            public int getX() {
                return X;
            }

            public void setX(int X) {
                this.X = X;
            }

            public int getY() {
                return Y;
            }

            public void setY(int Y) {
                this.Y = Y;
            }

            public int getWidth() {
                return Width;
            }

            public void setWidth(int Width) {
                this.Width = Width;
            }

            public int getHeight() {
                return Height;
            }

            public void setHeight(int Height) {
                this.Height = Height;
            }
        }
    }
}
