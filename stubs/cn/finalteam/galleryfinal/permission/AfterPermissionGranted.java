/*
 * Stand-in for GalleryFinal's permission helper (not served by any registry): marks a method of a
 * permission host to run again once every permission of the request with this code is held
 * (see EasyPermissions.requestPermissions).
 */
package cn.finalteam.galleryfinal.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
