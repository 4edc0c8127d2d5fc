/*
 * Parses JSON text into an instance of a given class through fastjson. It also holds serialization
 * settings built once when the class loads: a serializer for both Date types and a list of
 * features for writing null fields.
 */
package com.galnevo.dongti.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.JSONLibDataFormatSerializer;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.Date;

/**
 * Json 工具类
 */

public class JsonUtils {

    private final static SerializeConfig serializeConfig;

    static {
        // Maps java.util.Date and java.sql.Date to the JSONLib-style date serializer; these
        // mappings affect only serialization that is passed this config.
        serializeConfig = new SerializeConfig();
        serializeConfig.put(Date.class, new JSONLibDataFormatSerializer());    // 日期类型使用指定的序列化器
        serializeConfig.put(java.sql.Date.class, new JSONLibDataFormatSerializer()); // 日期类型使用指定的序列化器
    }

    @SuppressWarnings("unused")
    private final static SerializerFeature[] writeFeatures = {              // 避免NULL字段直接被忽略
            SerializerFeature.WriteMapNullValue,        // 输出空置字段
            SerializerFeature.WriteNullListAsEmpty,     // list字段如果为null，输出为[]，而不是null
            SerializerFeature.WriteNullNumberAsZero,    // 数值字段如果为null，输出为0，而不是null
            SerializerFeature.WriteNullBooleanAsFalse,  // Boolean字段如果为null，输出为false，而不是null
            SerializerFeature.WriteNullStringAsEmpty,   // 字符类型字段如果为null，输出为""，而不是null
    };

    /**
     * json字符串转成对象
     */
    public static <T> T fromJson(String str, Class<T> clazz) {
        // fastjson fills the fields of clazz from the parsed object; the serialization settings
        // above play no part in parsing.
        return JSON.parseObject(str, clazz);
    }

}
