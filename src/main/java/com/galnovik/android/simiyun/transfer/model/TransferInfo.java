/*
 * Carries the metadata of one file to transfer through plain getters and setters: its ids, size,
 * status, name, path, checksum and download URL.
 */
package com.galnovik.android.simiyun.transfer.model;

public final class TransferInfo {

	long fileId;// 文件的id
	long dirId;// 文件所在目录的id
	long size;// 文件的大小
	int status;// 当前文件的状态
	String name;// 文件的名称
	String path;// 文件的路径
	String checksum;
	String downloadUrl; // 文件的下载链接
	
	/**
	 * The defaults are -1 for the ids, size and status, empty strings for name and path, and null
	 * for checksum and download URL, so getName and getPath return non-null values until a setter
	 * stores null.
	 */
	public TransferInfo(){
		fileId = -1;
		dirId = -1;
		size = -1;
		status = -1;
		name = "";
		path = "";
		checksum = null;
		downloadUrl = null;
	}
	
	public final long getFileId(){
		return this.fileId;
	}
	
	public final void setFileId(long id){
		this.fileId = id;
	}
	
	public final long getDirId(){
		return this.dirId;
	}
	
	public final void setDirId(long id){
		this.dirId = id;
	}
	
	public final long getSize(){
		return this.size;
	}
	
	public final void setSize(long size){
		this.size = size;
	}
	
	public final int getStatus(){
		return this.status;
	}
	
	public final void setStatus(int sta){
		this.status = sta;
	}
	
	public final String getName(){
		return this.name;
	}
	
	public final void setName(String name){
		this.name = name;
	}
	
	public final String getPath(){
		return this.path;
	}
	
	public final void setPath(String path){
		this.path = path;
	}
	
	public final String getChecksum(){
		return this.checksum;
	}
	
	public final void setChecksum(String sum){
		this.checksum = sum;
	}
	
	public final String getDownloadUrl(){
		return this.downloadUrl;
	}
	
	public final void setDownloadUrl(String url){
		this.downloadUrl = url;
	}
}
