/*
 * Reports whether two module snapshots match, returning false when either holder is null. The
 * lists are compared position by position, so the same entities in another order count as
 * different. At each position the keys must be equal, and the values are compared with null
 * treated as an empty string.
 */
package com.ixlavik.intelligenceportal.utils.datasync;

import com.ixlavik.intelligenceportal.model.city.module.CityModuleEntity;

import java.util.List;

/**
 * 
 * 类描述 资源信息 比较器
 */
public final class ModuleDiffUtil {

    public static boolean isSameModules(ModuleHolder currentHolder,
            ModuleHolder holder) {

        if (currentHolder == null || holder == null) {
            return false;
        }
        List<CityModuleEntity> currentList = currentHolder.getModuleList();
        List<CityModuleEntity> list = holder.getModuleList();

        if (list.size() != currentList.size()) {
            return false;
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).getKEY().equals(currentList.get(i).getKEY())) {
                    return false;
                }
                String currentKey = currentList.get(i).getVALUE();
                String key = list.get(i).getVALUE();
                // Example: a null value and a "" value compare as equal, since both become "".
                if (currentKey == null) {
                    currentKey = "";
                }
                if (key == null) {
                    key = "";
                }
                if (!currentKey.equals(key)) {
                    return false;
                }
            }
        }
        return true;
    }
}
