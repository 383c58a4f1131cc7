/*
 * Seeds the stored application blacklist with a fixed set of package names on first run, merged
 * into whatever the repository already holds.
 */
package com.ixlador.blacklist;

import android.content.Context;

import com.ixlador.storage.ApplicationBlackListRepository;
import com.ixlador.storage.CachedApplicationBlackListRepository;
import com.ixlador.util.FirstRunOp;

import java.util.HashSet;

public class DefaultBlackList implements FirstRunOp
{
    @Override
    public void execute(Context context)
    {
        ApplicationBlackListRepository applicationBlackListRepository = new CachedApplicationBlackListRepository(context);
        HashSet<String> oldList = applicationBlackListRepository.list();
        HashSet<String> list = new HashSet<String>();
        list.add("android");
        list.add("imoblife.batterybooster"); // battery booster
        list.add("com.cleanmaster.mguard11"); // clean master
        list.add("com.sand.airdroid");
        list.add("alei.switchpro");
        list.add("com.endomondo.android");
        list.add("com.endomondo.android.pro");
        list.add("com.ijinshan.kbatterydoctor");
        list.add("com.eclipsim.gpsstatus2");
        list.add("com.eclipsim.gpstoolbox.pro");
        // Adding to the loaded set instead of saving the new one keeps entries stored earlier, and
        // because both are HashSets a name already present is not duplicated.
        oldList.addAll(list);
        applicationBlackListRepository.save(oldList);
    }
}
