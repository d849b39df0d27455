/*
 * Three public string fields, all null until a caller assigns them.
 */
package cn.drarivel.custom.model.data;

public class FeedBackData {

    public String UserAgent;
    public String Content;
    public String Contact;
}
