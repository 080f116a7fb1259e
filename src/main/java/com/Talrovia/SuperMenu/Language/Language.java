/*
 * Loads the message texts used by other classes into the static map Lag, keyed by short names such
 * as SaveComplete and read from the YAML file main.LanguageFile. The constructor loads at once, so
 * Lag is filled as soon as a Language is built, and other classes then read it through
 * Language.Lag.get.
 */
package com.Talrovia.SuperMenu.Language;

import com.Talrovia.SuperMenu.API.API;
import com.Talrovia.SuperMenu.Main;

import java.util.HashMap;

import org.bukkit.configuration.file.FileConfiguration;

public class Language {
    private Main main;
    /**
     * Shared across the plugin; building a second Language reloads and overwrites the same
     * entries.
     */
    public static HashMap<String,String> Lag = new HashMap<String,String>();
    public Language(Main plugin){
        main = plugin;
        Load();
    }
    private void Load() {
        if(!main.LanguageFile.exists()){
            // When the configured language file is missing, both bundled language files are copied
            // out of the plugin jar; passing false to saveResource leaves existing copies
            // untouched.
            main.saveResource("Language_zh.yml",false);
            main.saveResource("Language_en.yml",false);
        }
        // getString returns null for a path absent from the file, so the matching Lag entry holds
        // null.
        FileConfiguration langYml = API.LoadYml(main.LanguageFile);
        Lag.put("Create",langYml.getString("Language.Help.Create"));
        Lag.put("Remove",langYml.getString("Language.Help.Remove"));
        Lag.put("Select",langYml.getString("Language.Help.Select"));
        Lag.put("Open",langYml.getString("Language.Help.Open"));
        Lag.put("List",langYml.getString("Language.Help.List"));
        // The Edit and EditItem help texts sit one level deeper, under Language.Help.Edit and
        // Language.Help.EditItem, yet share the same flat key space as the other entries.
        Lag.put("Add",langYml.getString("Language.Help.Edit.Add"));
        Lag.put("EditLayer",langYml.getString("Language.Help.Edit.EditLayer"));
        Lag.put("SetLength",langYml.getString("Language.Help.Edit.SetLength"));
        Lag.put("SetTitle", langYml.getString("Language.Help.Edit.SetTitle"));
        Lag.put("SetOpenItem", langYml.getString("Language.Help.Edit.SetOpenItem"));
        Lag.put("CreateComplete",langYml.getString("Language.Message.CreateComplete"));
        Lag.put("DeleteComplete",langYml.getString("Language.Message.DeleteComplete"));
        Lag.put("Selected",langYml.getString("Language.Message.Selected"));
        Lag.put("SaveComplete",langYml.getString("Language.Message.SaveComplete"));
        Lag.put("SetLore",langYml.getString("Language.Help.EditItem.SetLore"));
        Lag.put("AddLore",langYml.getString("Language.Help.EditItem.AddLore"));
        Lag.put("SetName",langYml.getString("Language.Help.EditItem.SetName"));
        Lag.put("ConsoleCommand",langYml.getString("Language.Error.ConsoleCommand"));
        Lag.put("NoPermission",langYml.getString("Language.Error.NoPermission"));
        Lag.put("AlreadyExists",langYml.getString("Language.Error.AlreadyExists"));
        Lag.put("NotExist",langYml.getString("Language.Error.NotExist"));
        Lag.put("NoSelect",langYml.getString("Language.Error.NoSelect"));
        Lag.put("UpdateErr",langYml.getString("Language.Error.UpdateErr"));
        Lag.put("IllegalCharacters",langYml.getString("Language.Error.IllegalCharacters"));
        Lag.put("CheckForUpdate",langYml.getString("Language.Update.CheckForUpdate"));
        Lag.put("LatestVersion",langYml.getString("Language.Update.LatestVersion"));
        Lag.put("NewVersion",langYml.getString("Language.Update.NewVersion"));
        Lag.put("AutoDownload",langYml.getString("Language.Update.AutoDownload"));
        Lag.put("DownLoadComplete",langYml.getString("Language.Update.DownLoadComplete"));
    }
}
