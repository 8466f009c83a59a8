# type|name|parent|left|top|width|height|text|visible|properties
# left and width in percent of the screen's width, top and height in percent of its height;
# a view in a panel counts left and top from the panel's corner.
Label|lblordner||0|0|100|4||true|TextSize=11
Label|lblzeit||0|4|17|6|0:00|true|TextSize=12
Label|lbllaenge||17|4|18|6|0:00|true|TextSize=12
Custom|lautst||36|4|43|6||true|class=com.lannelin.hseekbar;Max=100
Label|lblseekvol||80|4|20|6|50 %|true|TextSize=12
Label|lbltitel||0|10|100|6||true|TextSize=14
EditText|filtertext||0|10|78|7||false|TextSize=12
ListView|listview1||0|17|72|66||true|
ListView|navlist||72|17|28|66||true|
Custom|progress||0|84|100|6||true|class=com.lannelin.hseekbar;Max=100
Panel|radiourl||5|25|70|40||false|Color=#FFE8E8E8
EditText|eturl|radiourl|2|3|66|11||true|TextSize=12;Hint=Stream URL
EditText|etname|radiourl|2|16|66|11||true|TextSize=12;Hint=Station name
Button|btnfertig|radiourl|44|29|24|9|Done|true|TextSize=11
Button|btnplay||0|91|8.33|9|Play|true|TextSize=10
Button|btnzur||8.33|91|13.1|9|Prev|true|TextSize=11
Button|btnvor||21.43|91|13.1|9|Next|true|TextSize=11
Button|btnrandom||34.53|91|13.1|9|Mode|true|TextSize=11
Button|btneq||47.63|91|13.1|9|EQ|true|TextSize=11
Button|btnmenu||60.73|91|13.1|9|Menu|true|TextSize=11
Button|btnfilter||73.83|91|13.1|9|Search|true|TextSize=11
Button|btnback||86.93|91|13.07|9|Back|true|TextSize=11
