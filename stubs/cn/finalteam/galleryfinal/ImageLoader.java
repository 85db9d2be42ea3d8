/*
 * Stand-in for GalleryFinal (not served by any registry): the image loader an app hands to
 * CoreConfig. The stand-in shows no picker grid, so GalleryFinal never asks the loader for
 * anything and the interface declares no members.
 */
package cn.finalteam.galleryfinal;

public interface ImageLoader {
}
