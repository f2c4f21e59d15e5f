/*
 * Caches fragments by name for the whole process. createFragment returns the stored model for a
 * known name. Otherwise it builds a new instance through the class's no-argument constructor,
 * wraps it with the name and stores it for later calls.
 */
package com.rennetia.scnews.ui.fragment;

import com.rennetia.scnews.base.BaseFragment;
import com.rennetia.scnews.entiy.FragmentModel;

import java.util.HashMap;
import java.util.Map;

/**
 * fragment构造工厂
 */
public class FragmentFactory {

    private static FragmentFactory mFactory;

    /**
     * 存储fragment对象的map集合
     */
    private Map<String, FragmentModel> mFragments = new HashMap<String, FragmentModel>();

    private FragmentFactory() {}

    /**
     * 获取FragmentFactory实例,单例模式
     */
    public synchronized static FragmentFactory getIns() {
        // Created lazily on first use; the static synchronized method keeps two threads from
        // making two factories.
        if (mFactory == null) {
            mFactory = new FragmentFactory();
        }
        return mFactory;
    }

    /**
     * 根据名称、类型构造fragment
     *
     * @param name
     *            fragment名称
     * @param clazz
     *            fragment类型
     * @return 对应在类型的fragment
     */
    public FragmentModel createFragment(String name, Class<?> clazz) {
        FragmentModel model = null;
        // The name alone is the key, so a later call with the same name and another class still
        // returns the first fragment.
        if (mFragments.containsKey(name)) {
            // 如果已经存在此fragment，直接返回
            model = mFragments.get(name);
        } else {
            BaseFragment fm;
            // 否则新建一个fragment，并将其放在mFragments中，以便下回使用
            try {
                fm = (BaseFragment) clazz.newInstance();
                model = new FragmentModel(name, fm);
                mFragments.put(name, model);
            } catch (InstantiationException e) {
                // On a reflection failure nothing is stored and null is returned.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return model;
    }

}
