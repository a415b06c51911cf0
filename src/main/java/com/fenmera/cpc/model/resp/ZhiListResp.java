/*
 * Response carrying one page of ZhiDeal objects, a has-next flag for paging and a tip string.
 */
package com.fenmera.cpc.model.resp;

import com.fenmera.cpc.model.ZhiDeal;

import java.util.ArrayList;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data // 导入生成set方法
@EqualsAndHashCode(callSuper = false) // 继承基础类生成equals和hashcode的方法
public class ZhiListResp extends BaseResp {

    private Result result;

    @Data // 导入生成set方法
    public  class Result {

        private boolean has_next;
        /**
         * Starts empty, so getObjects avoids null unless a setter replaces the list.
         */
        private ArrayList<ZhiDeal> objects = new ArrayList<>();
        private String tip;

        public ArrayList<ZhiDeal> getObjects() {
            return objects;
        }

        public String getTip() {
            return tip;
        }

        public boolean isHas_next() {
            return has_next;
        }

    }
}
