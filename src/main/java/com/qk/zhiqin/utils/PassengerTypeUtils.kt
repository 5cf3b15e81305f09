/*
 * Sorts a passenger into an age group by comparing a birth date with a given date, both in
 * year-month-day form split on "-". The result is 1 for adult, 2 for child and 3 for infant, with
 * 4 for a very young infant. Ages are decided by the year difference first, and the month and day
 * are checked only at the 12-year and 2-year boundaries.
 */
package com.qk.zhiqin.utils

import android.text.TextUtils

class PassengerTypeUtils {

    /**
     * If no usable birthday is given, it is read from card. Any non-numeric part or a card shorter
     * than 14 characters throws instead of returning a value.
     */
    fun  calculateAgeGroup(lbirthday:String?,card:String?,date:String?):Int{
        LogUtils.log("card===" + card)
        var result = 0
        var birthday: String? = ""
        if (TextUtils.isEmpty(lbirthday) || lbirthday.equals("1970-01-01")){
            // Characters 6–9, 10–11 and 12–13 of card are taken as year, month and day; for
            // example, the digits 20120520 at those positions give "2012-05-20".
            birthday = card?.substring(6,10)+"-"+card?.substring(10,12)+"-"+card?.substring(12,14)
            LogUtils.log( "birthday===" + lbirthday)
        }else{
            birthday = lbirthday
        }
        val birthDayParts = birthday?.split("-")
        val curDayParts = date?.split("-")
        // A year difference above 12 is adult straight away; for example, 2024 minus 2011 gives
        // 13, so the result is 1.
        if ((Integer.parseInt(curDayParts?.let { it[0] })) - (Integer.parseInt(birthDayParts?.let { it[0] })) > 12){
            //成人
            result = 1
        }else  if ((Integer.parseInt(curDayParts?.let { it[0] })) - (Integer.parseInt(birthDayParts?.let { it[0] })) <= 12  &&  (Integer.parseInt(curDayParts?.let { it[0] })) - (Integer.parseInt(birthDayParts?.let { it[0] })) >= 2){
            //儿童
            println(birthday)
            // For example, a birthday of 2012-05-20 with a date of 2024-05-19: the years differ by
            // 12, the months are equal, and 19 minus 20 is negative, so the result is 2. A date of
            // 2024-06-01 gives 1.
            if ((Integer.parseInt(curDayParts?.let { it[0] })) - (Integer.parseInt(birthDayParts?.let { it[0] })) == 12 ){ //当12岁时，若生日未到，便是儿童
                if ((Integer.parseInt(curDayParts?.let { it[1] })) - (Integer.parseInt(birthDayParts?.let { it[1] })) > 0   ){        //当前月>生日月 成人
                    result = 1
                }else if ((Integer.parseInt(curDayParts?.let { it[1] })) - (Integer.parseInt(birthDayParts?.let { it[1] })) < 0   ){        //当前月<生日月 儿童
                    result = 2
                }else if ((Integer.parseInt(curDayParts?.let { it[2] })) - (Integer.parseInt(birthDayParts?.let { it[2] })) < 0   ){        // 当前日<生日日 儿童
                    result = 2
                }else   //到了生日 成人
                    result = 1
            }else if ((Integer.parseInt(curDayParts?.let { it[0] })) - (Integer.parseInt(birthDayParts?.let { it[0] })) == 2 ){ //当2岁时，若生日未到，便是婴儿
                // The same month-then-day test as for 12 years, moved down one group: reaching the
                // birthday gives 2, and otherwise 3.
                if ((Integer.parseInt(curDayParts?.let { it[1] })) - (Integer.parseInt(birthDayParts?.let { it[1] })) > 0   ){        //当前月>生日月 儿童
                    result = 2
                }else if ((Integer.parseInt(curDayParts?.let { it[1] })) - (Integer.parseInt(birthDayParts?.let { it[1] })) < 0   ){        //当前月<生日月 婴儿
                    result = 3
                }else if ((Integer.parseInt(curDayParts?.let { it[2] })) - (Integer.parseInt(birthDayParts?.let { it[2] })) < 0   ){        // 当前日<生日日 婴儿
                    result = 3
                }else   //到了生日 儿童
                    result = 2
            }
            else
                result = 2

        }else   if ((Integer.parseInt(curDayParts?.let { it[0] })) - (Integer.parseInt(birthDayParts?.let { it[0] })) < 2){
            //婴儿
            if ((DateUtils2.parseDate(date).getTime()-DateUtils2.parseDate(birthday).getTime())/(24*60*60*1000) < 14)
                // The span in milliseconds is divided by one day's milliseconds and truncated, so
                // 13 days and 23 hours counts as 13 and gives 4.
                result = 4
            else
                result = 3


        }else
        {
            result = 4
        }


        return result
    }


}
