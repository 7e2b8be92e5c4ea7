/*
 * Bundle keys for mini-program launch data, which navigateToMiniProgram reads, together with
 * constant values for the program type and for result codes.
 */
package com.bratetia.library.share.wechat;

public interface IWXBundleKey {

    String WX_MINI_PROGRAM_GH_ID = "wx_mini_program_gh_id";

    String WX_MINI_PROGRAM_TYPE = "wx_mini_program_type";

    String WX_MINI_PROGRAM_PAGE_PATH = "wx_mini_program_page_path";

    String WX_EXT_DATA = "wx_ext_data";

    String WX_RESULT_CODE = "wx_result_code";

    String WX_RESULT_MSG = "wx_result_msg";

    interface ProgramType {
        int RELEASE = 0;

        int TEST = 1;

        int PREVIEW = 2;
    }

    interface ResultCode {
        int OK = 0;

        int CANCEL = -2;
    }
}
