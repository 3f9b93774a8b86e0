/*
 * Keeps one module snapshot in two forms: the list in server order, which ModuleDiffUtil compares,
 * and a map from each entity's KEY for lookup. PortalDataManager fills both fields directly.
 */
package com.ixlavik.intelligenceportal.utils.datasync;

import com.ixlavik.intelligenceportal.model.city.module.CityModuleEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 类描述 资源信息对象
 */
public final class ModuleHolder {

    /**
     * 资源id与资源对应
     */
    Map<String, CityModuleEntity> moduleMap;

    /**
     * 资源信息列表
     */
    List<CityModuleEntity> moduleList;

    public ModuleHolder() {
        super();
        this.moduleMap = new HashMap<String, CityModuleEntity>();
        this.moduleList = new ArrayList<CityModuleEntity>();

    }

    public final Map<String, CityModuleEntity> getModuleMap() {
        return moduleMap;
    }

    public final List<CityModuleEntity> getModuleList() {
        return moduleList;
    }

}
