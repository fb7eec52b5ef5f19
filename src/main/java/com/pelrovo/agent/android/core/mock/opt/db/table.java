/*
 * Class-level annotation giving the table name a type maps to; because it is kept at run time,
 * code can read the name through getAnnotation on the class.
 */
package com.pelrovo.agent.android.core.mock.opt.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
/**
 * “@interface”表示是一个注解<br>
 * “@table”是注解名<br>
 * @Retention 用来描述注解的保留时间，RUNTIME表示注解保留在.class文件中，在运行时可以通过反射获取到。<br>
 * @Target 用来描述注解使用到的对象，TYPE表示只能用在类型上<br>
 * value()是table中唯一的一个属性，表示对应的表名。
 */
public @interface table {
	String value();
}
