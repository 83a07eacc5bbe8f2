package com.baidu.platform.gameplus.download;

import com.baidu.platform.gameplus.app.GamePlusAPI;
import com.baidu.platform.gameplus.entity.AppInfo;
import com.baidu.platform.gameplus.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DownloadItemFactory {

	public static GPDownloadItemInput fromAppInfo(AppInfo appInfo){
		
		GPDownloadItemInput appinfo = null;
		
		if(appInfo != null){
		
			appinfo = new GPDownloadItemInput();
			appinfo.setName(appInfo.getName());
			appinfo.setUrl(appInfo.getUrl());
			appinfo.setPackageName(appInfo.getPackageName());
			appinfo.setId(appInfo.getId());
			// 文件存放位置
			appinfo.setFilePath(DownloadDirectory
					.getInstance(GamePlusAPI.getInstance().getContextInstance())
					.getPath()
					+ "/"+DownloadItemFactory.apkFileName(appInfo.getUrl())
			);
			appinfo.setVersion(appInfo.getVersion());
			appinfo.setApkName(DownloadItemFactory.apkFileName(appInfo.getUrl()));
			String size = appInfo.getSize();// Size
			if(StringUtil.isEmpty(size)) {
				appinfo.setSize(0);
				appinfo.setSizeText("");
			} else {
				appinfo.setSize(Long.parseLong(size));
				appinfo.setSizeText(size);
			}
			appinfo.setChecksum(appInfo.getChecksum());// Checksum
			String appType = appInfo.getAppType();
			if(StringUtil.isEmpty(appType)) {
				appinfo.setAppType(0);
			} else {
				appinfo.setAppType(Integer.parseInt(appType));
			}
			appinfo.setSignature(appInfo.getSignature());
			
			appinfo.setCategory(appInfo.getCategory());
			appinfo.setSourceType(appInfo.getSourceType());
			appinfo.setExtra(appInfo.getExtra());
			appinfo.setInstallType(appInfo.getInstallType());
			appinfo.setIconUrl(appInfo.getIconUrl());
			appinfo.setDescription(appInfo.getDescription());
		
		}
		
		return appinfo;			
	}
	
	/**
     * Builds the APK file name from the URL's hash code.
     */
    public static String apkFileName(String url) {
    	if(StringUtil.isEmpty(url)){
    		return "";
    	} else {
    		return new StringBuilder(String.valueOf(url.hashCode()))
            .append(".apk")
            .toString();
    	}
    }
    
    /**
     * Converts a list of AppInfo objects into download items.
     */
    public static List createList(List lotteries) {
        List list = new ArrayList();
        for(int i = 0;i < lotteries.size(); i++) {
            GPDownloadItemInput input = fromAppInfo((AppInfo)lotteries.get(i));
            list.add(input);
        }
        return list;
    }
}
