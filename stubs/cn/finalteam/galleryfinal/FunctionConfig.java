/*
 * Stand-in for GalleryFinal (not served by any registry): what the picker allows (edit, rotate,
 * crop, camera button, preview). The stand-in picks without a screen, so the flags are only held
 * and the picked file is returned as it is.
 */
package cn.finalteam.galleryfinal;

public class FunctionConfig {

    final boolean enableEdit;
    final boolean enableRotate;
    final boolean enableCrop;
    final boolean cropSquare;
    final boolean forceCrop;
    final boolean forceCropEdit;
    final boolean enableCamera;
    final boolean enablePreview;

    private FunctionConfig(Builder b) {
        enableEdit = b.enableEdit;
        enableRotate = b.enableRotate;
        enableCrop = b.enableCrop;
        cropSquare = b.cropSquare;
        forceCrop = b.forceCrop;
        forceCropEdit = b.forceCropEdit;
        enableCamera = b.enableCamera;
        enablePreview = b.enablePreview;
    }

    public static class Builder {
        private boolean enableEdit;
        private boolean enableRotate;
        private boolean enableCrop;
        private boolean cropSquare;
        private boolean forceCrop;
        private boolean forceCropEdit;
        private boolean enableCamera;
        private boolean enablePreview;

        public Builder setEnableEdit(boolean v) {
            enableEdit = v;
            return this;
        }

        public Builder setEnableRotate(boolean v) {
            enableRotate = v;
            return this;
        }

        public Builder setEnableCrop(boolean v) {
            enableCrop = v;
            return this;
        }

        public Builder setCropSquare(boolean v) {
            cropSquare = v;
            return this;
        }

        public Builder setForceCrop(boolean v) {
            forceCrop = v;
            return this;
        }

        public Builder setForceCropEdit(boolean v) {
            forceCropEdit = v;
            return this;
        }

        public Builder setEnableCamera(boolean v) {
            enableCamera = v;
            return this;
        }

        public Builder setEnablePreview(boolean v) {
            enablePreview = v;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
