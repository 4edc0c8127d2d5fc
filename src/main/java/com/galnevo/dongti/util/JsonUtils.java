package com.galnevo.dongti.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.d.ae;
import com.alibaba.fastjson.d.ay;
import com.alibaba.fastjson.d.bc;

import java.util.Date;

/**
 * Json 工具类
 */

public class JsonUtils {

    private final static ay serializeConfig;

    static {
        serializeConfig = new ay();
        serializeConfig.a(Date.class, new ae());                  // 日期类型使用指定的序列化器
        serializeConfig.a(java.sql.Date.class, new ae());         // 日期类型使用指定的序列化器
    }

    @SuppressWarnings("unused")
    private final static bc[] writeFeatures = {                             // 避免NULL字段直接被忽略
            bc.WriteMapNullValue,                       // 输出空置字段
            bc.WriteNullListAsEmpty,                    // list字段如果为null，输出为[]，而不是null
            bc.WriteNullNumberAsZero,                   // 数值字段如果为null，输出为0，而不是null
            bc.WriteNullBooleanAsFalse,                 // Boolean字段如果为null，输出为false，而不是null
            bc.WriteNullStringAsEmpty,                  // 字符类型字段如果为null，输出为""，而不是null
    };

    /**
     * json字符串转成对象
     */
    public static <T> T fromJson(String str, Class<T> clazz) {
        return JSON.parseObject(str, clazz);
    }

}
