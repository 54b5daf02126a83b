/*
 * Pairs a gift count with its label: GiftGridAdapter shows desc in the list, while
 * GiftCountItemClickListener writes number into the count text.
 */
package cn.v6.sixrooms.widgets.phone;

class NumberDescBean {
    final GiftPage page;

    int number;

    String desc;

    public NumberDescBean(GiftPage giftPage, final int number, final String desc) {
        this.page = giftPage;
        this.number = number;
        this.desc = desc;
    }

    public int getNumber() {
        return number;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "NumberBean [number=" + number + ", desc=" + desc + "]";
    }

}
