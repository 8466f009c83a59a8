ListView|listview1||0|0|100|100||true|
