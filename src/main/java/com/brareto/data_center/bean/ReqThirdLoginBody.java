/*
 * All fields are public strings, and any of them may be null; their snake_case names become the
 * JSON keys when serialized by field name.
 */
package com.brareto.data_center.bean;

/**
 * The last third-party login request, kept by the data center as JSON.
 */
public class ReqThirdLoginBody {
    public String login_type;
    public String source_id;
    public String union_id;
    public String name;
    public String image;
    public String gender;
    public String city;
    public String email;
    public String password;
}
