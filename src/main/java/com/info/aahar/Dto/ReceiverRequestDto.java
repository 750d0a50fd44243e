/*
 * Wraps a Result string together with a list of food-need requests. The nested static FoodRequest
 * class holds one request: numeric ids, person count and region ids as int, and the name, mobile,
 * need date, address, coordinates, status, description and creation date as strings. The outer
 * getter returns the stored list itself, so changes made through it change this object, and it is
 * null until setFoodRequest is called. Neither class implements Serializable.
 */
package com.info.aahar.Dto;

import java.util.List;

public class ReceiverRequestDto {
    private String Result;
    /**
     * The field has the same simple name as the nested class FoodRequest; in type positions the
     * name resolves to the class, and in expressions it resolves to this field.
     */
    private List<FoodRequest> FoodRequest;

    public List<ReceiverRequestDto.FoodRequest> getFoodRequest() {
        return FoodRequest;
    }

    public String getResult() {
        return Result;
    }

    public void setFoodRequest(List<ReceiverRequestDto.FoodRequest> foodRequest) {
        FoodRequest = foodRequest;
    }

    public void setResult(String result) {
        Result = result;
    }

    /**
     * Because it is static, FoodRequest can be created without an outer instance, for example new
     * ReceiverRequestDto.FoodRequest().
     */
    public static class FoodRequest {
        /**
         * The int fields default to 0 when never set, so a 0 id, person count or region id cannot
         * be told apart from a missing value.
         */
        private int FoodNeedRequestId;
        private int DonorVId;
        private String Name;
        private String MobileNo;
        private int NoOfPerson;
        private String FoodNeedDate;
        private String Address;
        private String Lat;
        /**
         * Here too the field Long obscures java.lang.Long inside this class, so numeric helpers
         * need the qualified name.
         */
        private String Long;
        private int city_id;
        private int state_id;
        /**
         * Status is free text with no enforced values.
         */
        private String Status;
        private String FoodDescription;
        private String CreatedDate;

        public String getAddress() {
            return Address;
        }

        public int getCity_id() {
            return city_id;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public int getDonorVId() {
            return DonorVId;
        }

        public String getFoodDescription() {
            return FoodDescription;
        }

        public String getFoodNeedDate() {
            return FoodNeedDate;
        }

        public int getFoodNeedRequestId() {
            return FoodNeedRequestId;
        }

        public String getLat() {
            return Lat;
        }

        public String getLong() {
            return Long;
        }

        public String getMobileNo() {
            return MobileNo;
        }

        public String getName() {
            return Name;
        }

        public int getNoOfPerson() {
            return NoOfPerson;
        }

        public int getState_id() {
            return state_id;
        }

        public String getStatus() {
            return Status;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public void setCreatedDate(String createdDate) {
            CreatedDate = createdDate;
        }

        public void setDonorVId(int donorVId) {
            DonorVId = donorVId;
        }

        public void setFoodDescription(String foodDescription) {
            FoodDescription = foodDescription;
        }

        public void setFoodNeedDate(String foodNeedDate) {
            FoodNeedDate = foodNeedDate;
        }

        public void setFoodNeedRequestId(int foodNeedRequestId) {
            FoodNeedRequestId = foodNeedRequestId;
        }

        public void setLat(String lat) {
            Lat = lat;
        }

        public void setLong(String aLong) {
            Long = aLong;
        }

        public void setMobileNo(String mobileNo) {
            MobileNo = mobileNo;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setNoOfPerson(int noOfPerson) {
            NoOfPerson = noOfPerson;
        }

        public void setState_id(int state_id) {
            this.state_id = state_id;
        }

        public void setStatus(String status) {
            Status = status;
        }
    }
}
