/*
 * Checks for a plugin update, and downloads it, on its own thread started by the constructor. run
 * fetches JSON text from UpdateURL through getJsonString, which reports failures as a string
 * starting with "ERR:" instead of throwing. If the remote Version is greater than 2, run builds
 * the NewVersion message, stores it in the static Update field read by the join listener, and
 * streams the file at DownLoadURL into UpdateFile through Download. All messages come from
 * Language.Lag, so Language must be loaded before an update is constructed.
 */
package com.Talrovia.SuperMenu.Update;

import com.Talrovia.SuperMenu.Language.Language;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class update implements Runnable {
    private File UpdateFile;
    private String UpdateURL;
    /**
     * Stays empty until a newer version is found; it is written by the checker thread and read on
     * the server thread.
     */
    public static  String Update = "";
    public update(File updatefile, String updateurl){
        UpdateFile = updatefile;
        UpdateURL = updateurl;
        // The thread starts at the end of the constructor, after both fields are set, so run sees
        // them.
        new Thread(this).start();
    }

    @Override
    public void run() {
        System.out.println("[SuperMenu] " + Language.Lag.get("CheckForUpdate"));
        String JsonString = getJsonString(UpdateURL);
        // Any reply containing "ERR" counts as a failure, and the text after the first colon is
        // printed; for "ERR:java.net.UnknownHostException: host" that is
        // "java.net.UnknownHostException".
        if(JsonString.contains("ERR")){
            System.out.println(Language.Lag.get("UpdateErr") + JsonString.split(":")[1]);
        }else {
            // Removes the first character of the response before parsing.
            JsonString = JsonString.substring(1);
            try {
                JSONObject JsonObj = (JSONObject) new JSONParser().parse(JsonString);
                int Version = ((Number)JsonObj.get("Version")).intValue();
                if (Version > 2) {
                    String YmlLag = Language.Lag.get("NewVersion");
                    // {Ver} becomes VersionStr, and {Message} becomes Msg_zh when the JVM default
                    // locale is zh_CN, otherwise Msg_en.
                    YmlLag = YmlLag.replace("{Ver}",(String)JsonObj.get("VersionStr"));
                    if(Locale.getDefault().toString().equals("zh_CN")){
                        YmlLag = YmlLag.replace("{Message}",(String)JsonObj.get("Msg_zh"));
                    }else {
                        YmlLag = YmlLag.replace("{Message}",(String)JsonObj.get("Msg_en"));
                    }
                    Update = YmlLag;
                    System.out.println("[SuperMenu] " + YmlLag);
                    System.out.println("[SuperMenu] " + Language.Lag.get("AutoDownload"));
                    // Creates the missing parent folders and an empty target file before the
                    // download opens it for writing.
                    if(!UpdateFile.exists()){
                        UpdateFile.getParentFile().mkdirs();
                        UpdateFile.createNewFile();
                    }
                    if(!Download((String)JsonObj.get("DownLoadURL"),UpdateFile)){
                        System.out.println("[SuperMenu] " + Language.Lag.get("UpdateErr"));
                        return;
                    }
                    System.out.println("[SuperMenu] " + Language.Lag.get("DownLoadComplete"));
                    return;
                } else {
                    System.out.println("[SuperMenu] " + Language.Lag.get("LatestVersion"));
                }
            }catch (Exception ex) {
                // Parse errors, a missing or non-numeric Version, and file creation failures all
                // end here.
                System.out.println(Language.Lag.get("UpdateErr") + ex.toString());
            }
        }
    }
    private String getJsonString(String Jsonurl){
        HttpURLConnection connection = null;
        try {
            URL url = new URL(Jsonurl);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            Reader reader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(reader);
            String str = null;
            StringBuffer sb = new StringBuffer();
            // readLine drops line breaks, so a reply spread over several lines is joined into one
            // before parsing.
            while ((str = bufferedReader.readLine()) != null) {
                sb.append(str);
            }
            reader.close();
            connection.disconnect();
            return sb.toString();
        } catch (Exception ex) {
            // Closes the connection's socket, and with it the reader's stream.
            if (connection != null)
                connection.disconnect();
            return "ERR:" + ex.toString();
        }
    }
    private boolean Download(String httpUrl, File saveFile) {
        int byteSum = 0;
        int byteRead = 0;
        URL url;
        try {
            url = new URL(httpUrl);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
            return false;
        }
        try {
            URLConnection conn = url.openConnection();
            try (InputStream inStream = conn.getInputStream();
                    FileOutputStream fs = new FileOutputStream(saveFile)) {
                byte[] buffer = new byte[1024 * 2];
                // getContentLength returns -1 when the server sends no length, so progress then
                // reads like "2048/-1".
                int Size = conn.getContentLength();
                while ((byteRead = inStream.read(buffer)) != -1) {
                    byteSum += byteRead;
                    // Prints progress after every read of up to 2048 bytes.
                    System.out.println("[SuperMenu] DownLoading...." + byteSum + "/" + Size + " (Byte)");
                    fs.write(buffer, 0, byteRead);
                }
                // try-with-resources closes both streams before the method returns.
                return true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
