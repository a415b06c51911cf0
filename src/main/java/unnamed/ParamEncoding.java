/*
 * Runtime-retained annotation for method parameters, holding an optional value string that is
 * empty by default and an encoding name that defaults to "binary".
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 参数的编码方式，默认为 binary
 */

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface ParamEncoding {

    String value() default "";

    String encoding() default "binary";
}
