package unnamed;

/*
 * 数据源类型
 * */
public enum DataSourceType {
    //原始数据
    SOURCE,
    //转换后的数据
    TRANSFORMED,
    NONE
}
