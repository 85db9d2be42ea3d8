/*
 * Stand-in for GalleryFinal (not served by any registry): the picker's colours (ARGB ints). The
 * stand-in has no picker screen to paint, so they are only held.
 */
package cn.finalteam.galleryfinal;

public class ThemeConfig {

    final int titleBarBgColor;
    final int titleBarTextColor;
    final int titleBarIconColor;
    final int fabNormalColor;
    final int fabPressedColor;
    final int checkNormalColor;
    final int checkSelectedColor;

    private ThemeConfig(Builder b) {
        titleBarBgColor = b.titleBarBgColor;
        titleBarTextColor = b.titleBarTextColor;
        titleBarIconColor = b.titleBarIconColor;
        fabNormalColor = b.fabNormalColor;
        fabPressedColor = b.fabPressedColor;
        checkNormalColor = b.checkNormalColor;
        checkSelectedColor = b.checkSelectedColor;
    }

    public static class Builder {
        private int titleBarBgColor = 0xff3f51b5;
        private int titleBarTextColor = 0xffffffff;
        private int titleBarIconColor = 0xffffffff;
        private int fabNormalColor = 0xff3f51b5;
        private int fabPressedColor = 0xff303f9f;
        private int checkNormalColor = 0xffffffff;
        private int checkSelectedColor = 0xff3f51b5;

        public Builder setTitleBarBgColor(int color) {
            titleBarBgColor = color;
            return this;
        }

        public Builder setTitleBarTextColor(int color) {
            titleBarTextColor = color;
            return this;
        }

        public Builder setTitleBarIconColor(int color) {
            titleBarIconColor = color;
            return this;
        }

        public Builder setFabNornalColor(int color) {
            fabNormalColor = color;
            return this;
        }

        public Builder setFabPressedColor(int color) {
            fabPressedColor = color;
            return this;
        }

        public Builder setCheckNornalColor(int color) {
            checkNormalColor = color;
            return this;
        }

        public Builder setCheckSelectedColor(int color) {
            checkSelectedColor = color;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
