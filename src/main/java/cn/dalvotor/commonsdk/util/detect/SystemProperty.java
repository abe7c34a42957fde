/*
 * Holds a name and value pair as one emulator-detection rule, with public, mutable fields.
 */
package cn.dalvotor.commonsdk.util.detect;

/**
 * 模拟器的系统属性：名称与特征值（null 表示存在即可疑）
 */
public class SystemProperty {
    public String name;
    public String value;

    public SystemProperty(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
