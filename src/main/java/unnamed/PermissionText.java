package unnamed;

/**
 * Texts shown before the app asks for a permission.
 */
public class PermissionText {

    public static class Rationale {
        public static final String TITLE = "权限申请";
        /**
         * Explains camera and storage together, the pair Permissions.request() asks for.
         */
        public static final String MESSAGE = "拍照和选择照片需要相机和存储权限";
    }
}
