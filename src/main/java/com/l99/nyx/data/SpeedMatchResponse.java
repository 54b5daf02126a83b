/*
 * Carries a result code and nested data: a count plus an account list wrapper holding the matched
 * users, reached as data.csAccountList.users. isSuccess compares the code with the shared success
 * constant, and nothing here sets or checks any step of that path for null.
 */
package com.l99.nyx.data;

import com.l99.nyx.data.dto.NYXUser;
import com.l99.utils.ResponseCode;

import java.io.Serializable;
import java.util.List;

public class SpeedMatchResponse implements Serializable{

    public int code;
    public DataEntity data;

    public boolean isSuccess() {
        return code == ResponseCode.NYX_CODE_SUCCESS;
    }


    public class DataEntity implements Serializable{
        public CsAccountListEntity csAccountList;
        public int count;
    }

    public class CsAccountListEntity implements Serializable{
        public List<NYXUser> users;
    }
}
