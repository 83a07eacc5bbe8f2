/*
 * Turns AppInfo records into GPDownloadItemInput objects ready for a download task. Each field is
 * copied across, and the local save path is the shared download directory's path plus a file name
 * built from the URL's hash. createList maps a whole list the same way, one item per entry.
 */
package com.baidu.platform.gameplus.download;

import com.baidu.platform.gameplus.app.GamePlusAPI;
import com.baidu.platform.gameplus.entity.AppInfo;
import com.baidu.platform.gameplus.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DownloadItemFactory {

	/**
	 * Returns null for a null appInfo. Otherwise the item starts with status 0, because no status
	 * is set here.
	 */
	public static GPDownloadItemInput fromAppInfo(AppInfo appInfo){
		
		GPDownloadItemInput item = null;
		
		if(appInfo != null){
		
			item = new GPDownloadItemInput();
			item.setName(appInfo.getName());
			item.setUrl(appInfo.getUrl());
			item.setPackageName(appInfo.getPackageName());
			item.setId(appInfo.getId());
			// 文件存放位置
			item.setFilePath(DownloadDirectory
					.getInstance(GamePlusAPI.getInstance().getContextInstance())
					.getPath()
					+ "/"+DownloadItemFactory.apkFileName(appInfo.getUrl())
			);
			item.setVersion(appInfo.getVersion());
			// The same name is computed twice, so filePath always ends with apkName. An empty URL
			// leaves the path ending in a bare slash.
			item.setApkName(DownloadItemFactory.apkFileName(appInfo.getUrl()));
			String size = appInfo.getSize();// Size
			// An empty size becomes 0 with empty text. Otherwise the text is kept as is and also
			// parsed, so "2048" gives size 2048, and non-numeric text throws
			// NumberFormatException; appType below follows the same pattern.
			if(StringUtil.isEmpty(size)) {
				item.setSize(0);
				item.setSizeText("");
			} else {
				item.setSize(Long.parseLong(size));
				item.setSizeText(size);
			}
			item.setChecksum(appInfo.getChecksum());// Checksum
			String appType = appInfo.getAppType();
			if(StringUtil.isEmpty(appType)) {
				item.setAppType(0);
			} else {
				item.setAppType(Integer.parseInt(appType));
			}
			item.setSignature(appInfo.getSignature());
			
			item.setCategory(appInfo.getCategory());
			item.setSourceType(appInfo.getSourceType());
			item.setExtra(appInfo.getExtra());
			item.setInstallType(appInfo.getInstallType());
			item.setIconUrl(appInfo.getIconUrl());
			item.setDescription(appInfo.getDescription());
		
		}
		
		return item;			
	}
	
	/**
     * Builds the APK file name from the URL's hash code.
     */
    public static String apkFileName(String url) {
    	// Equal URLs always hash to the same name, so a repeated download of one URL targets the
    	// same file. A negative hash such as -42 gives "-42.apk".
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
    public static List createList(List appInfos) {
        List list = new ArrayList();
        for(int i = 0;i < appInfos.size(); i++) {
            // A null entry yields a null item, which is still added, so the result has one element
            // per input.
            GPDownloadItemInput input = fromAppInfo((AppInfo)appInfos.get(i));
            list.add(input);
        }
        return list;
    }
}
