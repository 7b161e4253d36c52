/*
 * A serializable guide entry made of public string fields: id, title, description, preview image
 * and a param string. Nothing here validates them.
 */
package com.brareto.mattingallthing.model;

import java.io.Serializable;

public class SavedGuide implements Serializable {
    public String id;
    public String title;
    public String desc;
    public String pre_img;
    public String param;
}
