/*
 * Collects per-image upload results into five parallel '|'-separated strings and turns them into
 * JSON request parameters. The constructor records the image list and count, setData appends one
 * image's id, sequence, code and mark, and getData reads every buffer at once, so all setData
 * calls must come before getData.
 */
package com.garlavik.cd.framework.model;

import unnamed.JsonUtils;
import unnamed.RequestParams;

public class UploadImgModule
{
  public int uploadCurrent;
  public int uploadCount;
  public String[] allImgs;
  //图片ID字符串，以|间隔
  public StringBuilder uploadId;
  //图片顺序字符串，以|间隔
  public StringBuilder uploadImageSeq;
  //图片code字符串，以|间隔
  public StringBuilder uploadCode;
  //图片的附加信息，以|间隔
  public StringBuilder uploadImgmark;
  //cli_status字符串，取与code相同的值，以|间隔
  public StringBuilder uploadCli_status;


  public UploadImgModule(String[] allImgs)
  {
    this.allImgs = allImgs;
    // A null allImgs array throws NullPointerException here.
    this.uploadCount = allImgs.length;
    this.uploadCurrent = 0;
    uploadId = new StringBuilder();
    uploadImageSeq = new StringBuilder();
    uploadCode = new StringBuilder();
    uploadImgmark = new StringBuilder();
    uploadCli_status = new StringBuilder();
  }

  public String getData()
  {
    RequestParams params = new RequestParams();
    params.put("id", uploadId.toString());
    params.put("imageSeq", uploadImageSeq.toString());
    params.put("code", uploadCode.toString());
    params.put("imgmark", uploadImgmark.toString());
    params.put("cli_status", uploadCli_status.toString());
    return JsonUtils.toJsonString(params.toList());
  }


  /**
   * uploadCurrent decides the separators: with uploadCurrent at 2, appending id "b" after "a"
   * gives "a|b", while at 0 or 1 the value is appended with no separator. setData reads this field
   * but never changes it, so the caller's value decides.
   */
  public void setData(String imgId, String imgSeq, int imgCode, String imgMark)
  {
    if (uploadCurrent > 1)
    {
      uploadId.append("|");
      uploadImageSeq.append("|");
      uploadCode.append("|");
      uploadImgmark.append("|");
      uploadCli_status.append("|");
    }

    uploadId.append(imgId);
    uploadImageSeq.append(imgSeq);
    uploadCode.append(imgCode);
    uploadImgmark.append(imgMark);
    uploadCli_status.append(imgCode);
  }
}
