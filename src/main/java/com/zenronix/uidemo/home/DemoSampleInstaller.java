package com.zenronix.uidemo.home;

import android.content.res.AssetManager;
import android.util.Log;

import com.zenronix.uidemo.dao.HomePrototypeDao;
import com.zenronix.uidemo.dao.PrototypeDao;
import com.zenronix.uidemo.entity.MediaInfo;
import com.zenronix.uidemo.util.ZipHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies the bundled demo.zip into zipDir and unpacks it into 样例. It then records the sample in
 * the prototype table and the catalog, and deletes the zip.
 */
public final class DemoSampleInstaller {
    private AssetManager assets;
    private String zipDir;
    
    public DemoSampleInstaller(String zipDir, AssetManager assets) {
        this.zipDir = zipDir;
        this.assets = assets;
    }
    
    public final void install() {
        // An IOException during the copy is logged and ends the install before anything is
        // unzipped or recorded.
        try {
            String zippath = zipDir + "/demo.zip";
            File f = new File(zippath);
            f.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(f); InputStream in = assets.open("demo.zip")) {
                int length = 0;
                byte[] buf = new byte[4096];
                // Copies in 4096-byte chunks until read returns -1.
                while ((length = in.read(buf)) != -1) {
                    fos.write(buf, 0, length);
                }
            }
            
            Log.d("f: " , new File(zippath).exists() + "");
        } catch (IOException e) {
            Log.e("create file 1", e.toString());
            return;
        }
        
        // 将demo.zip解压到demo dir
        String zipfile = zipDir + "/demo.zip";
        ZipHelper zipHelper = new ZipHelper(zipfile);
        zipHelper.unzip(zipDir + "/样例");
        
        // 更新图谱表, prototypePath为/样例
        PrototypeDao prototypeDao = new PrototypeDao(assets, zipDir + "/样例");
        MediaInfo prototype = prototypeDao.getPrototype();
        prototype.setPrototypePath("/样例");
        // 将样例的serverPrototypeId设为0
        prototype.setServerPrototypeId(0L);
        // The same prototype object, with prototypePath and serverPrototypeId changed, is written to the 样例 table
        // first. It is then inserted into the catalog in zipDir.
        prototypeDao.replacePrototype(prototype);
        
        prototypeDao.close();
        
        // 更新编目表
        HomePrototypeDao homePrototypeDao = new HomePrototypeDao(assets, zipDir);
        homePrototypeDao.insertPrototype(prototype);
        homePrototypeDao.close();
        
        //删除demo.zip
        String path = zipDir + "/demo.zip";
        // The zip is removed once it has been unpacked.
        File file = new File(path);
        if(file.exists()){
            file.delete();
        }
    }

}
