#!/usr/bin/env python3
"""Replacement for the app's backend, which can't be had: serves, on loopback, the paths that the
app (WeatherApi, ServiceApi) and its ad SDK (NetRequest) call, computing each answer from the
request (city code, list, user) and the current date and hour with the city data of cities.json.

Usage: python3 stubs/server/server.py [port]   (default 8090; the app's setting server.host
points at http://localhost:<port>/)

App calls are POSTs to /<service>/api/..., with the parameters under "data" in the body and the
phead (phoneid, the user) in the Authorization header; they are answered
{"result": {"status", "errorcode", "msg"}, "data"}. Ad SDK calls carry a signed phead header and
are answered {"code", "msg", "data"}.
"""
import datetime
import hashlib
import html
import json
import math
import os
import struct
import sys
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, 'cities.json'), encoding='utf-8') as f:
    CITIES = json.load(f)
with open(os.path.join(HERE, 'positions.json'), encoding='utf-8') as f:
    POSITIONS = json.load(f)
# the ad SDK's coin accounts, wheel draws and idiom quiz progress, by the user's phoneid
COINS = {}
WHEEL = {}
IDIOM = {}
BQGAME = {}
# the app's own coin entries, whose coins go to the same account: the home page's balls drawn, the
# treasure boat's draws of the day, the floating red packets of the day and the tasks, by phoneid
PITS = {}
BOAT = {}
FLOATING = {}
TASKS = {}
WX_USERS = {}
# the account service's WeChat binding of each phoneid, as the app's bindWeixin sent it
WX_BINDINGS = {}
BEHAVIOR = {}
PUSH_IDS = {}
WITHDRAW_ACCOUNTS = {}
# the charge screen's coins of the day, by phoneid: {'date', 'coin'}; the coin rate falls by grade
# as the day's coins grow, up to the daily limit; the app uploads every CHARGE_SYNC_TIME seconds
CHARGE = {}
CHARGE_GRADES = [{'grade': 1, 'coinRate': 1, 'gradeMinCoin': 0, 'gradeMaxCoin': 30},
                 {'grade': 2, 'coinRate': 2, 'gradeMinCoin': 30, 'gradeMaxCoin': 100},
                 {'grade': 3, 'coinRate': 5, 'gradeMinCoin': 100, 'gradeMaxCoin': -1}]
CHARGE_DAILY_LIMIT = 200
CHARGE_SYNC_TIME = 3
PIT_COOL_TIME = 60
BOAT_DRAWS = 5
BOAT_COOL_MS = 5 * 60 * 1000
# the kinds of entry at the free corner (bottom start), one per user by hash: a banner ad, the second
# ad slot, a feed ad, a self-rendered ad (each of ad position 770 + kind; the app draws the last two
# itself, their positions' style 51), or the scratch card
CORNER_KINDS = (3, 4, 6, 7, 8)
FLOATING_TIMES = 10
# the calendar's floating coins taken today, by phoneid; a coin comes back half an hour after it is taken
CALENDAR_COINS = {}
CALENDAR_COIN_COOL_MS = 30 * 60 * 1000
# the days of the solar terms and the lunar festivals of each year (calendar.json, as the lunar
# library cn.6tail:lunar computes them: see CalendarJson.java), the days off of each statutory
# holiday, and the festivals that are not statutory holidays
with open(os.path.join(HERE, 'calendar.json'), encoding='utf-8') as f:
    CALENDAR = json.load(f)
HOLIDAY_DAYS = {'元旦': 1, '春节': 8, '清明节': 3, '劳动节': 5, '端午节': 3, '中秋节': 3, '国庆节': 7}
SOLAR_FESTIVALS = {(2, 14): '情人节', (3, 8): '妇女节', (3, 12): '植树节', (4, 1): '愚人节', (5, 4): '青年节',
                   (6, 1): '儿童节', (7, 1): '建党节', (8, 1): '建军节', (9, 10): '教师节', (12, 24): '平安夜',
                   (12, 25): '圣诞节'}
WEEKDAY_FESTIVALS = {'母亲节': (5, 6, 2, '5月第二个星期日'), '父亲节': (6, 6, 3, '6月第三个星期日'),
                     '感恩节': (11, 3, 4, '11月第四个星期四')}
LUNAR_FESTIVALS = {'元宵节': '农历正月十五', '龙抬头': '农历二月初二', '七夕节': '农历七月初七', '中元节': '农历七月十五',
                   '重阳节': '农历九月初九', '腊八节': '农历腊月初八'}
SOLAR_TERM_DESC = {
    '立春': '春季开始，气温回升，万物复苏', '雨水': '降雨开始，雨量渐增', '惊蛰': '春雷始鸣，蛰虫惊醒',
    '春分': '昼夜平分，气候温和', '清明': '天气晴朗，草木繁茂', '谷雨': '雨生百谷，降水明显增加',
    '立夏': '夏季开始，气温升高', '小满': '麦类等夏熟作物籽粒开始饱满', '芒种': '有芒作物成熟，忙于夏收夏种',
    '夏至': '白昼最长，炎热将至', '小暑': '天气开始炎热', '大暑': '一年中最热的时候',
    '立秋': '秋季开始，暑去凉来', '处暑': '炎热的暑天结束', '白露': '天气转凉，露凝而白',
    '秋分': '昼夜平分，秋高气爽', '寒露': '气温更低，露水寒冷', '霜降': '天气渐冷，开始有霜',
    '立冬': '冬季开始，万物收藏', '小雪': '开始降雪，雪量不大', '大雪': '降雪增多，地面积雪',
    '冬至': '白昼最短，寒冬到来', '小寒': '天气寒冷，尚未大冷', '大寒': '一年中最冷的时候'}
# what happened on a day of the year (MMdd) in history: (year, event); a year before Christ is negative
HISTORY = {
    '0101': [('1912', '中华民国成立，孙中山就任临时大总统'), ('1979', '中美两国正式建立外交关系'), ('1999', '欧元正式启用')],
    '0110': [('1920', '国际联盟正式成立')],
    '0117': [('1706', '美国科学家本杰明·富兰克林出生')],
    '0127': [('1756', '奥地利作曲家莫扎特出生')],
    '0201': [('2003', '美国哥伦比亚号航天飞机返航时解体')],
    '0211': [('1847', '美国发明家爱迪生出生')],
    '0212': [('1809', '英国博物学家达尔文出生'), ('1809', '美国总统林肯出生')],
    '0214': [('1876', '贝尔为电话申请专利')],
    '0222': [('1732', '美国首任总统华盛顿出生')],
    '0305': [('1898', '周恩来出生'), ('1963', '毛泽东题词“向雷锋同志学习”')],
    '0312': [('1925', '孙中山在北京逝世')],
    '0314': [('1879', '物理学家爱因斯坦出生'), ('2018', '物理学家霍金逝世')],
    '0321': [('1685', '德国作曲家巴赫出生')],
    '0401': [('1976', '苹果公司成立')],
    '0412': [('1961', '加加林乘东方一号飞船进入太空，成为第一位进入太空的人')],
    '0415': [('1452', '意大利艺术家达·芬奇出生'), ('1912', '泰坦尼克号沉没')],
    '0423': [('1616', '英国剧作家莎士比亚逝世')],
    '0424': [('1970', '我国第一颗人造地球卫星东方红一号发射成功')],
    '0504': [('1919', '五四运动爆发')],
    '0505': [('1818', '马克思出生')],
    '0529': [('1953', '希拉里和丹增首次登上珠穆朗玛峰峰顶')],
    '0617': [('1967', '我国第一颗氢弹爆炸成功')],
    '0701': [('1921', '中国共产党成立'), ('1997', '香港回归祖国')],
    '0707': [('1937', '卢沟桥事变爆发，全面抗战开始')],
    '0713': [('2001', '北京申办2008年奥运会成功')],
    '0720': [('1969', '阿波罗11号登月，阿姆斯特朗成为第一个登上月球的人')],
    '0801': [('1927', '南昌起义爆发')],
    '0806': [('1945', '美国在日本广岛投下原子弹')],
    '0808': [('2008', '第二十九届夏季奥林匹克运动会在北京开幕')],
    '0815': [('1945', '日本宣布无条件投降')],
    '0822': [('1904', '邓小平出生')],
    '0909': [('1976', '毛泽东逝世')],
    '0910': [('1985', '我国第一个教师节')],
    '0918': [('1931', '九一八事变爆发')],
    '0925': [('1881', '鲁迅出生')],
    '1001': [('1949', '中华人民共和国成立')],
    '1004': [('1957', '苏联发射第一颗人造地球卫星')],
    '1010': [('1911', '武昌起义爆发，辛亥革命开始')],
    '1015': [('2003', '神舟五号载人飞船发射成功，杨利伟成为中国第一位航天员')],
    '1016': [('1964', '我国第一颗原子弹爆炸成功')],
    '1019': [('1936', '鲁迅在上海逝世')],
    '1024': [('1945', '联合国正式成立'), ('2007', '嫦娥一号月球探测器发射成功')],
    '1112': [('1866', '孙中山出生')],
    '1128': [('1820', '恩格斯出生')],
    '1201': [('1959', '《南极条约》签订')],
    '1209': [('1935', '一二·九运动爆发')],
    '1212': [('1936', '西安事变爆发')],
    '1213': [('1937', '南京沦陷，侵华日军制造南京大屠杀')],
    '1215': [('1859', '世界语创始人柴门霍夫出生')],
    '1220': [('1999', '澳门回归祖国')],
    '1226': [('1893', '毛泽东出生')],
}
TASK_AWARDS = {7: 1000}
# the Mine page: users logged in with WeChat (auto-login knows only them) and each user's weather
# reminder settings
LOGINS = {}
NOTIFY = {}
MINE_ENTRIES = [('每日签到', 'sign'), ('天气小游戏', 'game'), ('幸运转盘', 'wheel'), ('成语闯关', 'idiom'),
                ('喝水打卡', 'drink'), ('步数赚钱', 'step'), ('常见问题', 'qa')]
MINE_EARN = [('看视频赚金币', 'video'), ('每日任务', 'task'), ('邀请好友', 'invite'), ('刮刮卡', 'card')]
# the Mine list's entries of the other kinds, which every user has: (title, key, jumpType, jumpUrl,
# jumpData); jumpType 4 adds the home-screen widget, 2 launches the SDK protocol of jumpData, any
# other routes jumpUrl; and its ad row (itemType 2), which the ad position MINE_AD_POSITION fills
MINE_JUMPS = [('天气小插件', 'widget', 4, '', ''),
              ('万年历', 'calendar', 2, '', json.dumps({'type': 'ownerJumpProtocol',
                                                       'param': {'jumpProtocolStr': '/calendar/CalendarActivity'}})),
              ('穿衣指数', 'wear', 3, '/health/HealthWearClothActivity', ''),
              ('温度计', 'thermometer', 3, '/health/ThermometerActivity', ''),
              ('充电赚钱', 'charge', 3, '/charge/ChargeActivity', '')]
MINE_AD_POSITION = '772'
AUDIT_ENTRIES = [('玩法攻略', '#/mypage/playhow'), ('常见问题', '#/mypage/qa'), ('我的钱包', '#/withdraw/wallet')]
DRESS_SOURCES = ['穿衣', '健康', '生活']
# a page of the app's web front end, which calls the JS bridge once it is there
WEB_PAGE = '''<!DOCTYPE html><html><head><meta charset="utf-8"><title>网页测试</title></head><body><pre id="out"></pre>
<script>
function show(name, value) { document.getElementById('out').textContent += name + ': ' + value + '\\n'; }
function run() {
  if (!window.dsBridge) { return setTimeout(run, 50); }
  dsBridge.call('setItem', {key: 'page', value: 'ok'});
  show('getItem', dsBridge.call('getItem', {key: 'page'}));
  show('getPheadString', dsBridge.call('getPheadString', {}));
  dsBridge.call('getNetworkState', {}, function (v) { show('getNetworkState', v); });
}
run();
</script></body></html>'''.encode()
# the newest app version and its package, which /download/app-update.apk serves
LATEST_APP = ('1.2.0', 120)
# a release reaches the channels one after another: 1.2.0 is out on the APK's own channel and the
# official one; every other activity channel is still on 1.1.7, its newest version
PREVIOUS_APP = ('1.1.7', 117)
LATEST_APP_CHANNELS = ('', 'official')
# the stores whose review of this version is not over yet: the app runs in audit mode there
AUDITING_CHANNELS = ('huawei', 'xiaomi')
# the privacy agreement that a new user is asked to agree to
PRIVACY_CONTENT = ('<p>欢迎使用天气！我们依据法律法规收集、使用你的个人信息：设备信息用于推送天气提醒，'
                   '位置信息用于提供所在地天气。</p>')
APP_PACKAGE = b'PK\x03\x04' + b'weather app 1.2.0 ' * 64
GAMES = [{'gameId': 'g1', 'name': '消消乐'}, {'gameId': 'g2', 'name': '跳一跳'}, {'gameId': 'g3', 'name': '连连看'}]
# the quiz's idioms, with the place of the character that the user fills in
IDIOMS = [('画蛇添足', 2), ('守株待兔', 3), ('亡羊补牢', 2), ('对牛弹琴', 1), ('井底之蛙', 0), ('半途而废', 3)]
IDIOM_EXT_REWARDS = [(1, 3, 50), (2, 6, 100), (3, 10, 200)]
WHEEL_PRIZES = [(1, '50'), (2, '100'), (3, '200'), (4, '500'), (5, '1000'), (6, '2000')]
WHEEL_EXTRAS = [(1, '500', 3), (2, '1000', 10)]

# the ad positions of the weather lock screen's flow ad and of the outside-ad dialog's plan ad
LOCK_SCREEN_AD_POSITION = '466'
OUTSIDE_AD_POSITION = '1001'

SKYCONS = [('CLEAR_DAY', '晴'), ('PARTLY_CLOUDY_DAY', '多云'), ('CLOUDY', '阴'),
           ('LIGHT_RAIN', '小雨'), ('MODERATE_RAIN', '中雨')]
WINDS = ['北风', '东北风', '东风', '东南风', '南风', '西南风', '西风', '西北风']


class ApiError(Exception):
    def __init__(self, code, msg):
        super().__init__(msg)
        self.code, self.msg = code, msg


def rnd(*parts):
    """A number in [0, 1) fixed by the parts, so that one city and day always get one answer."""
    digest = hashlib.sha256(':'.join(str(p) for p in parts).encode()).hexdigest()
    return int(digest[:8], 16) / 0x100000000


def ab_group(user):
    """The user's A/B group: 1 (A) or 2 (B), half the users each."""
    return 2 if rnd(user, 'ab') < 0.5 else 1


def city(code):
    if code not in CITIES:
        raise ApiError(1001, '未找到该城市')
    return CITIES[code]


def aqi_desc(aqi):
    for limit, desc in ((50, '优'), (100, '良'), (150, '轻度污染'), (200, '中度污染'), (300, '重度污染')):
        if aqi <= limit:
            return desc
    return '严重污染'


def day(code, date):
    """One day's weather of a city: the season's temperature about the city's mean, varied by day."""
    c = city(code)
    season = -math.cos(2 * math.pi * (date.timetuple().tm_yday - 15) / 365)
    avg = round(c['meanTemp'] + c['seasonTemp'] * season + (rnd(code, date, 't') - 0.5) * 4)
    sky, sky_text = SKYCONS[int(rnd(code, date, 's') * len(SKYCONS))]
    aqi = round(c['aqi'] * (0.6 + rnd(code, date, 'a') * 0.8))
    wind = WINDS[int(rnd(code, date, 'w') * len(WINDS))]
    speed = round(1 + rnd(code, date, 'v') * 5, 1)
    humidity = round(c['humidity'] + (rnd(code, date, 'h') - 0.5) * 20)
    return {'avg': avg, 'max': avg + c['dayRange'] // 2, 'min': avg - (c['dayRange'] - c['dayRange'] // 2),
            'sky': sky, 'skyText': sky_text, 'aqi': aqi, 'wind': wind, 'speed': speed, 'humidity': humidity}


def sun_times(date):
    start = datetime.datetime.combine(date, datetime.time(6, 0)).timestamp()
    return str(int(start)), str(int(start + 12 * 3600))


def forecast_15_days(code, today):
    """Yesterday, today and the 13 days after: the app shows entry 0 as 昨天 and reads today and
    tomorrow as entries 1 and 2; dates are yyyy-MM-dd, as DateUtils3 parses them."""
    days = []
    for i in range(-1, 14):
        date = today + datetime.timedelta(days=i)
        d = day(code, date)
        sunrise, sunset = sun_times(date)
        visibility = (25, 20, 15, 8, 5)[[s for s, _ in SKYCONS].index(d['sky'])]
        days.append({
            'date': date.strftime('%Y-%m-%d'),
            'temperature': {'avg': d['avg'], 'max': d['max'], 'min': d['min']},
            'aqi': {'avg': d['aqi'], 'avgDesc': aqi_desc(d['aqi']), 'max': d['aqi'] + 10,
                    'maxDesc': aqi_desc(d['aqi'] + 10), 'min': max(d['aqi'] - 10, 0),
                    'minDesc': aqi_desc(max(d['aqi'] - 10, 0))},
            'skyconDesc': d['skyText'], 'skyconValue': d['sky'], 'weatherChangeDesc': d['skyText'],
            'daytimeWeather': d['sky'], 'nightWeather': NIGHT_SKYCONS.get(d['sky'], d['sky']),
            'humidity': {'avg': str(d['humidity']), 'max': str(d['humidity'] + 10), 'min': str(d['humidity'] - 10)},
            'windDirection': {'avgDirection': d['wind'], 'maxDirection': d['wind'], 'minDirection': d['wind']},
            'windSpeed': {'avgSpeed': str(d['speed']), 'maxSpeed': str(d['speed'] + 1), 'minSpeed': str(d['speed'])},
            'sunriseTime': sunrise, 'sunsetTime': sunset,
            'ultraviolet': {'index': '2', 'desc': '紫外线弱'},
            # a day's pressure (hPa) and visibility (km, by the sky as in real_time)
            'pressure': {'avg': '%dhPa' % round(1013 + (rnd(code, date, 'p') - 0.5) * 20),
                         'max': '%dhPa' % round(1016 + (rnd(code, date, 'p') - 0.5) * 20),
                         'min': '%dhPa' % round(1010 + (rnd(code, date, 'p') - 0.5) * 20)},
            'visibility': {'avg': visibility, 'max': visibility + 5, 'min': max(visibility - 5, 1)},
            'dressing': dressing(d['avg']),
            'lifeIndices': [
                {'index': '穿衣', 'value': '外套' if d['avg'] < 18 else '短袖', 'lifeType': 1, 'level': '3'},
                {'index': '紫外线', 'value': '弱', 'lifeType': 2, 'level': '2'},
            ],
        })
    return days


NIGHT_SKYCONS = {'CLEAR_DAY': 'CLEAR_NIGHT', 'PARTLY_CLOUDY_DAY': 'PARTLY_CLOUDY_NIGHT'}
# warnings that a day's weather raises: (test, code: type then level, text)
WARNINGS = [(lambda d: d['sky'] == 'MODERATE_RAIN', '0201', '预计未来12小时内将出现中到大雨，请注意防范。'),
            (lambda d: d['max'] >= 35, '0702', '预计今天最高气温将达35℃以上，请注意防暑降温。'),
            (lambda d: d['min'] <= -5, '0401', '受冷空气影响，气温明显下降，请注意防寒保暖。'),
            (lambda d: d['speed'] >= 5.5, '0501', '预计未来24小时将出现较强风力，请注意防范。')]


def hour(code, when):
    """The weather of one hour: the day's, with the temperature on a curve from the day's min at
    5:00 to its max at 14:00, so that every hour lies within that day's min and max."""
    d = day(code, when.date())
    h = when.hour
    rise = (1 - math.cos(math.pi * (h - 5) / 9)) / 2 if 5 <= h <= 14 else (1 + math.cos(math.pi * ((h - 14) % 24) / 15)) / 2
    night = h < 6 or h >= 18
    return dict(d, temp=round(d['min'] + (d['max'] - d['min']) * rise),
                skyType=NIGHT_SKYCONS.get(d['sky'], d['sky']) if night else d['sky'], night=night)


def forecast_24_hours(code, now):
    start = now.replace(minute=0, second=0, microsecond=0)
    hours = [(start + datetime.timedelta(hours=i), hour(code, start + datetime.timedelta(hours=i))) for i in range(24)]
    rain = next((h['skyText'] for _, h in hours if 'RAIN' in h['sky']), None)
    keypoint = '未来24小时有%s，出门记得带伞' % rain if rain else '未来24小时无降水，%s' % hours[0][1]['skyText']
    return {'description': '%s%s，气温%d~%d℃' % (city(code)['name'], keypoint, min(h['temp'] for _, h in hours),
                                               max(h['temp'] for _, h in hours)),
            'forecastKeypoint': keypoint,
            'forecast24HourWeathers': [{
                'date': when.strftime('%Y-%m-%d %H:%M'),
                'skyconValue': {'skyconValue': h['skyType'], 'skyconDesc': h['skyText']},
                'temperature': {'value': h['temp']},
                'windDirection': {'avgDirection': h['wind'], 'maxDirection': h['wind'], 'minDirection': h['wind']},
                'windSpeed': {'avgSpeed': str(h['speed']), 'maxSpeed': str(h['speed'] + 1), 'minSpeed': str(h['speed'])},
            } for when, h in hours]}


def real_time(code, now):
    h = hour(code, now)
    aqi = h['aqi']
    ranks = sorted(CITIES, key=lambda c: (day(c, now.date())['aqi'], c))
    level = next(i for i, limit in enumerate((1.6, 3.4, 5.5, 8.0, 99), 1) if h['speed'] < limit)
    sky_index = [s for s, _ in SKYCONS].index(h['sky'])
    return {
        'temperature': h['temp'], 'apparentTemperature': round(h['temp'] + (h['humidity'] - 50) / 25 - h['speed'] / 2),
        'skycon': h['skyText'], 'skyconType': h['skyType'],
        'forecastKeypoint': rain_keypoint(code, now),
        'humidity': '%d%%' % h['humidity'], 'pressure': '%dhPa' % round(1013 + (rnd(code, now.date(), 'p') - 0.5) * 20),
        'ultravioletDesc': '无' if h['night'] else ('中等', '弱', '弱', '最弱', '最弱')[sky_index],
        'windDirection': h['wind'], 'windSpeed': '%d级' % level, 'visibility': (25, 20, 15, 8, 5)[sky_index],
        'sunriseTime': '06:00', 'sunsetTime': '18:00',
        'aqi': aqi, 'aqiList': [{'avg': aqi, 'avgDesc': aqi_desc(aqi)}],
        'ranking': ranks.index(code) + 1, 'rankTotal': len(ranks), 'reverseCode': code,
        'pm25': round(aqi * 0.7), 'pm10': round(aqi * 1.1), 'o3': round(aqi * 0.9), 'so2': round(aqi * 0.12),
        'no2': round(aqi * 0.35), 'co': max(1, round(aqi / 60)),
        'lifeIndices': [
            {'index': '穿衣', 'value': '短袖' if h['temp'] >= 24 else ('外套' if h['temp'] >= 12 else '羽绒服'),
             'lifeType': 1, 'level': '1' if h['temp'] >= 24 else ('4' if h['temp'] >= 12 else '7')},
            {'index': '感冒', 'value': '易发' if h['temp'] < 10 else '不易发', 'lifeType': 2, 'level': '2' if h['temp'] < 10 else '0'},
            {'index': '紫外线', 'value': '弱', 'lifeType': 3, 'level': '2'},
            {'index': '洗车', 'value': '不宜' if 'RAIN' in h['sky'] else '适宜', 'lifeType': 4,
             'level': '3' if 'RAIN' in h['sky'] else '1'},
        ],
    }


def general_weather(code, now, base=''):
    days = forecast_15_days(code, now.date())
    today, tomorrow = day(code, now.date()), day(code, now.date() + datetime.timedelta(days=1))
    published = int(datetime.datetime.combine(now.date(), datetime.time(6, 0)).timestamp())
    return {'realTimeWeather': real_time(code, now), 'forecast15DayWeathers': days,
            'forecast24HourWeather': forecast_24_hours(code, now),
            'earlyWarningWeathers': [{'code': c, 'description': text, 'pubtimestamp': published}
                                     for test, c, text in WARNINGS if test(today)],
            'forecastKeypoint': '今天%s，%d~%d℃，明天%s' % (today['skyText'], today['min'], today['max'], tomorrow['skyText']),
            'weatherAdConfigs': [dict(row, id=i + 1, **weather_row(row.get('adType', row['type']), now, base))
                                 for i, row in enumerate(WEATHER_ROWS)]}


def weather_row(kind, now, base):
    """What the city page's video and hourly red-packet rows read: the forecast video of the latest
    release (6:00 and 18:00 each day) with its release time, the page of the hour's red packet
    (the hour on now, else the next red hour), and the TuiA ad row's banner image."""
    if kind == 'WEATHER_VIDEO':
        release = now.replace(minute=0, second=0, microsecond=0)
        release -= datetime.timedelta(hours=(release.hour - 6) % 12)
        return {'videoUrl': base + 'video/%s.mp4' % release.strftime('%Y%m%d%H'),
                'date': '%d月%d日%02d:00' % (release.month, release.day, release.hour)}
    if kind == 'RED_PACKET_ITEM':
        hour = now.hour if now.hour in RED_HOURS else ([h for h in RED_HOURS if h > now.hour] + RED_HOURS)[0]
        return {'jumpUrl': base + 'web/hourRedPacket.html?hour=%d' % hour}
    if kind == 'TUIA_AD':
        return {'imageUrl': base + 'images/tuia_banner.png'}
    return {}


# the rows of the city weather page, in the order the page shows them (type: the row's kind; an AD
# row's adId is the ad SDK position that fills it)
WEATHER_ROWS = [{'type': 'REAL_TIME'}, {'type': 'WEATHER_24_HOUR'},
                {'type': 'AD', 'adType': 'SDK_AD', 'adId': '1001', 'activityId': '30001'},
                {'type': 'WEATHER_15_DAY'},
                {'type': 'AD', 'adType': 'TUIA_AD', 'activityId': '30001'},
                {'type': 'LIFE_INDEX'},
                {'type': 'RED_PACKET_ITEM'}, {'type': 'WEATHER_VIDEO'}, {'type': 'MURPHY_NEWS'}]


# rain rates in mm/h of the rainy skycons; the others are dry
RAIN_RATES = {'LIGHT_RAIN': 0.8, 'MODERATE_RAIN': 3.0}
# the hours of the day that hand out the hourly red packet
RED_HOURS = [7, 12, 18, 21]
# the coins of the sign-in cycle's days; the last is the treasure chest
SIGN_REWARDS = ['10', '20', '30', '50', '80', '100', '300']
RADAR_SIZE = 64
PLACEHOLDER_SIZE = 48


def rain(code, when):
    """Precipitation in mm/h at one minute: none on a dry day, else the day's rate coming and going
    in showers of about 80 minutes."""
    d = day(code, when.date())
    rate = RAIN_RATES.get(d['sky'], 0)
    minute = when.hour * 60 + when.minute
    wave = 0.5 + 0.5 * math.sin(2 * math.pi * minute / 80 + rnd(code, when.date(), 'r') * 2 * math.pi)
    return round(rate * wave, 2)


def rain_2_hours(code, now):
    start = now.replace(second=0, microsecond=0)
    return [rain(code, start + datetime.timedelta(minutes=i)) for i in range(120)]


def rain_keypoint(code, now):
    """The next two hours' rain in words: the real-time keypoint, which the app shows as its
    2-hour rain text (header bulletin, radar page, widget)."""
    series = rain_2_hours(code, now)
    if not any(series):
        return '未来两小时不会下雨，放心出门吧'
    if not series[0]:
        return '未来两小时内将有降雨，出门记得带伞'
    return '正在下雨，未来两小时不会停' if all(series) else '正在下雨，两小时内雨会停'


def radar_bounds(code):
    c = city(code)
    return {'southwestLatitude': round(c['lat'] - 1, 2), 'southwestLongitude': round(c['lng'] - 1.2, 2),
            'northeastLatitude': round(c['lat'] + 1, 2), 'northeastLongitude': round(c['lng'] + 1.2, 2)}


def radar_images(code, now, base):
    """The radar map's frames: one each 10 minutes over the next two hours, all over the same
    bounds about the city."""
    start = now.replace(minute=now.minute - now.minute % 10, second=0, microsecond=0)
    bounds = radar_bounds(code)
    return [{'image': '%sradar/%s/%s.png' % (base, code, (start + datetime.timedelta(minutes=10 * i)).strftime('%Y%m%d%H%M')),
             'direction': bounds} for i in range(12)]


def radar_png(name):
    """One radar frame, named <city code>/<yyyyMMddHHmm>.png: a rain cell drifting from west to east
    across the city over the day, as strong as the rain then; transparent where it is dry."""
    code, stamp = name[:-len('.png')].split('/')
    when = datetime.datetime.strptime(stamp, '%Y%m%d%H%M')
    rate = rain(code, when)
    cx = RADAR_SIZE * ((when.hour * 60 + when.minute) / 1440)
    cy = RADAR_SIZE * (0.3 + 0.4 * rnd(code, when.date(), 'y'))
    rows = []
    for y in range(RADAR_SIZE):
        row = bytearray([0])
        for x in range(RADAR_SIZE):
            value = rate * math.exp(-((x - cx) ** 2 + (y - cy) ** 2) / (2 * (RADAR_SIZE / 5) ** 2))
            if value < 0.1:
                row += b'\0\0\0\0'
            elif value < 1:
                row += bytes((0x6C, 0xD0, 0x6C, 0x90))
            elif value < 2.5:
                row += bytes((0x2E, 0x9E, 0xE8, 0xB0))
            else:
                row += bytes((0x1E, 0x4F, 0xC8, 0xD0))
        rows.append(bytes(row))

    def chunk(kind, body):
        return struct.pack('>I', len(body)) + kind + body + struct.pack('>I', zlib.crc32(kind + body))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', RADAR_SIZE, RADAR_SIZE, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(b''.join(rows))) + chunk(b'IEND', b''))


def web_page(path, query):
    """A plain page of the web front end that the answers name (its service's files/html/ or web/
    pages): the page's name and what its address asks for."""
    name = html.escape(path.rsplit('/', 1)[-1][:-len('.html')])
    return ('<!DOCTYPE html><html><head><meta charset="utf-8"><title>%s</title></head><body><h1>%s</h1>'
            '<p>%s</p></body></html>' % (name, name, html.escape(path + ('?' + query if query else '')))).encode()


def placeholder_png(name):
    """A plain placeholder for an image that the answers name (images/<key>.png): a square of one
    colour, fixed by the key, so that the entries tell apart."""
    colour = bytes(int(60 + 150 * rnd(name, c)) for c in 'rgb')
    rows = (b'\0' + colour * PLACEHOLDER_SIZE) * PLACEHOLDER_SIZE

    def chunk(kind, body):
        return struct.pack('>I', len(body)) + kind + body + struct.pack('>I', zlib.crc32(kind + body))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', PLACEHOLDER_SIZE, PLACEHOLDER_SIZE, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b''))


def gold_coin_pits(user, now):
    """The home page's four balls for this user and hour: a big coin, an activity entrance and two
    small coins, whose values change every hour. A pit the user drew less than coolTime seconds
    ago is left out until it fills again."""
    slot = now.strftime('%Y%m%d%H')
    drawn = PITS.get(user, {})
    return {'coolTime': PIT_COOL_TIME, 'coinPits': [pit for pit in [
        {'pitId': 1, 'type': 'BIG_COIN', 'coinValue': 100 + int(rnd(user, slot, 1) * 5) * 20, 'hide': False,
         'icon': '', 'urlLink': ''},
        {'pitId': 2, 'type': 'ACTIVE', 'coinValue': 0, 'hide': False, 'icon': '',
         'urlLink': '/weather/AirQualityTopActivity'},
        {'pitId': 3, 'type': 'SMALL_COIN', 'coinValue': 5 + int(rnd(user, slot, 3) * 16), 'hide': False,
         'icon': '', 'urlLink': ''},
        {'pitId': 4, 'type': 'SMALL_COIN', 'coinValue': 5 + int(rnd(user, slot, 4) * 16), 'hide': False,
         'icon': '', 'urlLink': ''},
    ] if pit['pitId'] not in drawn or (now - drawn[pit['pitId']]['time']).total_seconds() >= PIT_COOL_TIME]}


def red_refresh(now):
    """The hourly red packet: on shelf, its hours, and the seconds until the next of them."""
    later = [h for h in RED_HOURS if h > now.hour]
    date = now.date() if later else now.date() + datetime.timedelta(days=1)
    following = datetime.datetime.combine(date, datetime.time(later[0] if later else RED_HOURS[0]))
    return {'status': 2, 'configList': RED_HOURS, 'countDown': int((following - now).total_seconds())}


def sign_in_list(user, today):
    """The sign-in card, from the sign-in of Mine's entry (the ad SDK's, under no welfare): the
    days signed in a row, today signed (1) or not (0; 2, the day's award doubled, the server does
    not keep), and the coins of today's sign-in."""
    state = sign_in_state(user, '', today)
    return {'signCount': state['signDays'], 'signToday': int(state['todaySigned']), 'bigCopy': str(state['rewardCoin']),
            'smallCopy': '签到领%s金币' % state['rewardCoin'], 'imageLink': '',
            'weatherSignInConfigDto': {'rewardCoins': SIGN_REWARDS}}


def mine_page(user, now, base):
    """The Mine page's modules: a share of the entries fixed by the user, the earn-money entries,
    the header icon and the floating coin with the packets left today."""
    def entry(i, title, key, item_type=1):
        return {'id': i, 'title': title, 'imageUrl': base + 'images/%s.png' % key, 'jumpType': 1,
                'jumpUrl': SIGN_FULI if key == 'sign' else base + 'web/%s.html' % key, 'activityId': '3%04d' % i,
                'itemType': item_type}
    entries = [entry(i, t, k) for i, (t, k) in enumerate(MINE_ENTRIES) if rnd(user, 'mine', k) < 0.7]
    entries += [dict(entry(40 + i, t, k), jumpType=kind, jumpUrl=url, jumpData=launch)
                for i, (t, k, kind, url, launch) in enumerate(MINE_JUMPS)]
    entries.append(dict(entry(50, '精选推荐', 'ad', 2), adId=MINE_AD_POSITION))
    earn = [entry(10 + i, t, k) for i, (t, k) in enumerate(MINE_EARN) if rnd(user, 'earn', k) < 0.75]
    state = FLOATING.get(user)
    left = FLOATING_TIMES - (state['times'] if state and state['date'] == now.date() else 0)
    return {'title': '我的', 'mineItemConfigs1': earn, 'mineItemConfigs2': entries,
            'mineItemConfigs3': [entry(20, '赚现金', 'cash')],
            # the floating red packet is paid after the coin reward video of position 770
            'floatingCoin': {'floatingCoinFrequency': left, 'videoAd': '770', 'flowAd': ''},
            'weatherList': [{'id': 30 + i, 'button': t, 'jumpType': 1, 'imageUrl': base + 'images/audit%d.png' % i,
                             'jumpUrl': base + 'web/index.html' + h} for i, (t, h) in enumerate(AUDIT_ENTRIES)]}


def dressing(avg):
    """The dressing index of a day's mean temperature (0-3 short sleeves, 4-5 long sleeves, more a
    down coat, as the app reads it) and how the day feels."""
    for limit, index, desc in ((28, '1', '炎热'), (22, '3', '较热'), (16, '4', '舒适'), (8, '5', '较凉')):
        if avg >= limit:
            return {'index': index, 'desc': desc}
    return {'index': '7', 'desc': '寒冷'}


def dress_news(code_times, now):
    """A page of the dressing news feed; codeTimes (the previous page's) moves it on, 3 pages a day."""
    page = len(json.loads(code_times)) if code_times else 0
    if page >= 3:
        return {'codeTimes': [], 'infoFlowList': [], 'rtnCode': '0', 'rtnMsg': '', 'serverDate': str(now.date())}
    items = [{'title': '%s资讯：%s第%d条' % (DRESS_SOURCES[(page + i) % 3], now.strftime('%m月%d日'), page * 5 + i + 1),
              'clickUrl': 'http://content.example/news/%s/%d' % (now.date(), page * 5 + i), 'creativeType': '1',
              'imageList': [], 'interactionType': '1', 'isAd': '0', 'msgId': '%s-%d' % (now.date(), page * 5 + i),
              'msgOrigin': 'weather', 'source': DRESS_SOURCES[(page + i) % 3], 'updateTime': str(now.date())}
             for i in range(5)]
    return {'codeTimes': [{'source': DRESS_SOURCES[j], 'time': str(now.date())} for j in range(page + 1)],
            'infoFlowList': items, 'rtnCode': '0', 'rtnMsg': '', 'serverDate': str(now.date())}


def handle_app(path, data, user, now, base='', phead=None):
    """base: the URL that the request's own service is served under, for the answer's links."""
    today = now.date()
    if path == '/api/commonUpdate/getLastUpdate':
        latest = LATEST_APP if (phead or {}).get('activityChannel', '') in LATEST_APP_CHANNELS else PREVIOUS_APP
        newer = int((phead or {}).get('vercode') or 0) < latest[1]
        return {'flag': newer, 'forceUpdate': False, 'version': latest[0],
                'url': base.rsplit('/', 2)[0] + '/download/app-update.apk'}
    if path == '/api/weather/getRealTimeWeather':
        return real_time(data.get('cityCode'), now)
    if path == '/api/weather/getForecastWeatherBy24Hours':
        return forecast_24_hours(data.get('cityCode'), now)
    if path == '/api/weather/getGeneralWeather':
        return general_weather(data.get('cityCode'), now, base)
    if path == '/api/city/getWeatherByCityList':
        return [{'cityCode': code, 'mixTemperature': str(d['min']), 'maxTemperature': str(d['max']), 'weather': d['sky']}
                for code, d in ((code, day(code, today)) for code in (data if isinstance(data, list) else []))]
    if path == '/api/weather/getForecastWeatherBy15Days':
        return forecast_15_days(data.get('cityCode'), today)
    if path == '/api/weather/getRadarWeatherBy2Hours':
        return rain_2_hours(data.get('cityCode'), now)
    if path == '/api/weather/getRardaImage':
        return radar_images(data.get('cityCode'), now, base)
    if path == '/api/weather/getAqiRank':
        aqis = {code: day(code, today)['aqi'] for code in CITIES}
        return [{'cityCode': code, 'city': CITIES[code]['name'], 'prov': CITIES[code]['province'], 'aqi': aqis[code]}
                for code in sorted(CITIES, key=lambda c: (aqis[c], c))]
    if path == '/api/userInfo/getGoldCoinPit':
        return gold_coin_pits(user, now)
    if path in ('/api/userInfo/drawGoldCoinPit', '/api/userInfo/drawGoldCoinPitDouble'):
        return draw_pit(user, data, now, path.endswith('Double'))
    if path == '/api/userInfo/getCoinInfo':
        account = COINS.setdefault(user, {'coin': 0, 'todayCoin': 0})
        return {'coin': account['coin'], 'todayCoin': account['todayCoin'],
                'money': '%.2f' % (account['coin'] / 10000)}
    if path == '/api/userInfo/receiveFloatingCoins':
        return floating_coins(user, now)
    if path == '/api/appInfo/getEntranceConfig':
        return entrance_config(user, now, base)
    if path == '/api/floatingCoin/getCalendarEntryConfig':
        return entrance_config(user, now, base, calendar=True)
    if path == '/api/treasureShip/viewVideoReceiverCoin':
        return boat_draw(user, now)
    if path == '/api/appInfo/scanBigTurntable':
        return {}
    if path in ('/api/task/addUserMissionNum', '/api/task/drawMissionAward'):
        return mission(path, data, user)
    if path == '/api/user/login':
        # loginType 1 logs a WeChat user in; the device's auto-login (0) knows only those users
        if data.get('loginType') == 1:
            LOGINS[user] = {'wxNickName': data.get('wxNickName'), 'wxAvatarUrl': data.get('wxAvatarUrl', '')}
        elif user not in LOGINS:
            raise ApiError(2001, '未登录')
        data = dict(data, **LOGINS[user])
        account = COINS.setdefault(user, {'coin': 0, 'todayCoin': 0})
        if data.get('wxOpenid'):
            WX_USERS.setdefault(data['wxOpenid'], set()).add(user)
        return {'userId': user, 'accessToken': hashlib.sha256(('token:' + user).encode()).hexdigest()[:32],
                'nickName': data.get('wxNickName') or '天气用户' + user[-4:], 'avatarUrl': data.get('wxAvatarUrl', ''),
                'coin': account['coin']}
    if path == '/api/userInfo/getUserSignInfoAndNewuserV2':
        # new until the user has drawn the new-user award (task 7); signed once Mine's sign-in is today's
        return {'newUser': not TASKS.get(user, {}).get(7, {}).get('drawn', False),
                'hasSign': sign_in_state(user, '', today)['todaySigned']}
    if path == '/api/userInfo/getPlaque':
        return {'plaqueShow': rnd(user, today, now.hour, 'plaque') < 0.5, 'timeStamp': 10 * 60 * 1000}
    if path == '/api/grab/getRedRefresh':
        return red_refresh(now)
    if path == '/api/redPackageRain/queryRedRain':
        # the tab's red-packet icon shows while it rains (no countdown); else the time to the next rain
        rain_state = red_rain_entry(now, '')['property']
        return {'showRedIcon': rain_state['redPacketRunStatus'] == 0, 'countDownTime': rain_state['countDownTime']}
    if path == '/api/walk/getClientData':
        # the step record that the user's step page saved on the server: nothing in the app saves
        # one, so there is none, and the app goes on from its own step counter
        return ''
    if path in ('/api/userInfo/getMyPageListInfo', '/api/userInfo/getMyPageListInfo_25008'):
        return mine_page(user, now, base)
    if path == '/api/userInfo/getMimeTuiAList':
        return [{'adId': str(100 + i), 'sceneAdId': str(100 + i), 'adSourceType': 2 if i == 0 else 1, 'adType': 1,
                 'adStyle': 1, 'title': t, 'imageUrl': base + 'images/%s.png' % k,
                 'materialDto': {'button': t, 'image': base + 'images/%s.png' % k}}
                for i, (t, k) in enumerate(MINE_EARN) if rnd(user, 'tuia', k) < 0.5]
    if path == '/api/notify/queryWeatherNotify':
        return NOTIFY.get(user, {'morningReminderStatus': True, 'morningHour': 7, 'morningMinute': 0,
                                 'nightReminderStatus': True, 'nightHour': 20, 'nightMinute': 0})
    if path == '/api/notify/setWeatherNotify':
        NOTIFY[user] = {k: data.get(k) for k in ('morningReminderStatus', 'morningHour', 'morningMinute',
                                                 'nightReminderStatus', 'nightHour', 'nightMinute')}
        return {}
    if path == '/api/drinkWater/dressNews':
        return dress_news(data.get('codeTimes'), now)
    if path == '/api/signIn/signInList':
        return sign_in_list(user, today)
    if path == '/api/appInfo/getUserAbConfig':
        group = ab_group(user)
        # the first-run guide: creativity 5 the lottery page, 7 the walk-to-earn page (for a user
        # not new who signed in today), 1 neither; web: the host's root, where the animations are
        guide, web = rnd(user, 'creativity'), base.rsplit('/', 2)[0]
        creativity = 5 if guide < 0.25 else 7 if guide < 0.5 else 1
        # the retention pop-up on leaving shows only to users who have coins to lose
        coins = COINS.get(user, {}).get('coin', 0)
        return {'dialogStyle': group, 'treasureShipStyle': group, 'indexAdCoolingTime': 30,
                'indexBannerRefreshTime': 30, 'openLockScreen': True, 'widgetStyle': group,
                # the weather page's TuiA row: group 1 takes tuia_index_banner_info, group 2 its style B
                'indexBannerStyle': group,
                # group 2 (B) sets the wallpaper on the first launch and always goes through the
                # new-user video step
                'wallpaperStyle': group, 'redUserNoviceProcess': group,
                'hotSplashAdIntervalTime': 30 * 1000, 'creativityId': creativity,
                'creativityPop': {'showPop': creativity == 5, 'imageUrl': web + '/lottie/lottery.json',
                                  'jumpUrl': base + 'web/lottery.html?type=guide'},
                'stepGuidePopInfo': {'showPop': creativity == 7, 'imageUrl': web + '/lottie/step_guide.json',
                                     'jumpUrl': base + 'web/step.html'},
                'redPackageCreativityStyle': 2,
                # group 1 gets the calendar's bottom floating ad, of the app's own position (1284)
                'floatingInformationFlow': int(group == 1),
                'keepPop': {'show': 'true' if coins > 0 else 'false', 'timeStamp': 30 * 60 * 1000, 'showVideo': True,
                            'jump1H5': base + 'web/lottery.html?type=lottery', 'jump2': base + 'web/welfare.html?type=welfare'},
                # the tip over the reward videos of the coin dialogs (770, 771: also the treasure boat's)
                'adTipsList': [{'adId': p, 'adTips': t, 'adIconUrl': base + 'images/ad_tip_%s.png' % p}
                               for p, t in (('770', '看完视频领取金币'), ('771', '看完视频金币翻倍'))],
                # the New Year page, the guides' last step, for group 2
                'newYearPopInfo': {'showPop': group == 2, 'imageUrl': web + '/lottie/new_year.json',
                                   'jumpUrl': base + 'web/new_year.html?type=newYear'},
                'adId': {'red_envelope_reward_video_id': '21', 'red_packet_information_flow_id': '22',
                         'keep_pop_video_pos_id': '23', 'plaque_info': '24', 'kuai_shou_pos_id_new': '900',
                         'calendar_information': '440', 'calendar_fortune': '441', 'calendar_marriage': '442',
                         'calendar_luck': '443', 'calendar_mouse': '444', 'calendar_teller': '445',
                         'calendar_lifetime': '446', 'calendar_wealth': '447', 'calendar_detail_info': '448',
                         'keep_pop_info': '25', 'charge_pos_id': '580', 'generic_reward_id': '581',
                         'tuia_index_banner_info': '1031', 'tuia_index_banner_info_style_b': '1032',
                         'tuia_text_marquee_info': '1033', 'day_weather_page_info': '1034',
                         'weather_quality_pos_id': '1035', 'headlines_quality_pos_id': '1036'}}
    if path == '/api/appInfo/getCityByIp':
        code = sorted(CITIES)[int(rnd(user, 'ip') * len(CITIES))]
        return {'city': CITIES[code]['name'], 'province': CITIES[code]['province'], 'cityCode': code}
    if path == '/api/city/addCityRemind':
        city(data.get('cityCode'))
        return {'cityCode': data.get('cityCode')}
    if path == '/api/privacyAgreement':
        return {'isShowDialog': True, 'content': PRIVACY_CONTENT}
    if path == '/api/startUp':
        return {'auditing': (phead or {}).get('activityChannel', '') in AUDITING_CHANNELS, 'content': PRIVACY_CONTENT}
    if path == '/api/tab':
        return [
            {'id': 1, 'title': '天气', 'type': 1, 'url': '/weather/WeatherFragment', 'tabDefaultSelected': True},
            {'id': 2, 'title': '日历', 'type': 1, 'url': '/calendar/CalendarFragment2'},
            {'id': 10, 'title': '福利', 'type': 2, 'url': base.rsplit('/', 2)[0] + '/web/test.html'},
            {'id': 20, 'title': '视频', 'type': 1, 'url': '/video/KsVideoFragment'},
            {'id': 5, 'title': '我的', 'type': 1, 'url': '/mine/MineFragment4DeBao'},
            # the screens that the main screen builds only as tabs, and the earning tab (id 8), which
            # carries the red-rain icon and which the sign-in pop opens
            {'id': 6, 'title': '智能通知', 'type': 1, 'url': '/smartnotify/SmartNotifyFragment'},
            {'id': 7, 'title': '空气质量', 'type': 1, 'url': '/weather/AirQualityFragment'},
            {'id': 8, 'title': '赚赚', 'type': 2,
             'url': base.rsplit('/', 2)[0] + '/scenead_frontend_service/files/html/luckyweather/index.html#/earn'},
        ]
    if path == '/api/index':
        return {}
    if path == '/api/activityChannel/getActivityChannel':
        return ''
    if path == '/api/userBehavior':
        # the retention report: the days the user reported the app in use, and today's reports
        days = BEHAVIOR.setdefault(user, {})
        days[today.isoformat()] = days.get(today.isoformat(), 0) + 1
        return {'activeDays': len(days), 'firstDay': min(days), 'todayTimes': days[today.isoformat()],
                'retained': len(days) > 1}
    if path == '/api/user/checkManyUser':
        # whether this WeChat account has logged in as several users
        # (CheckManyUserDto), the users it logged in as with their coins
        users = sorted(WX_USERS.get(data.get('wxOpenid') or '', set()))
        return {'code': 0, 'isManyUser': 1 if len(users) > 1 else 0,
                'userMessageDtos': [{'token': u, 'coin': COINS.get(u, {}).get('coin', 0), 'remain': 0, 'couponMoney': 0,
                                     'mobileName': ''} for u in users]}
    if path == '/api/push/updateClientId':
        ids = PUSH_IDS.setdefault(user, {})
        ids[str(data.get('pushType'))] = data.get('clientId')
        return {'pushType': data.get('pushType'), 'clientId': data.get('clientId')}
    if path == '/api/floatingCoin/getCalendarConfig':
        return calendar_config(base)
    if path == '/api/floatingCoin/queryFloatingCoin':
        return calendar_coins(user, now)
    if path == '/api/floatingCoin/receiverFloatingCoin':
        return calendar_coin_receive(user, data, now)
    if path == '/api/floatingCoin/doubleFloatingCoin':
        return calendar_coin_double(user, data, now)
    if path == '/api/charge/getChargeConfig':
        return charge_config(user, today)
    if path == '/api/charge/uploadChargeCoin':
        state = charge_state(user, today)
        coin = max(0, min(int(float(data.get('coin') or 0)), CHARGE_DAILY_LIMIT - state['coin']))
        state['coin'] += coin
        add_coins(user, coin)
        return dict(charge_config(user, today), coin=coin)
    if path == '/api/history/getDayHistoryEventByDay':
        return history_events(str(data.get('day') or today.strftime('%m%d')).zfill(4))
    if path == '/api/history/getStatutoryHolidays':
        return statutory_holidays_of(today)
    if path == '/api/history/getSolarTerms':
        return solar_terms_of(today)
    if path == '/api/history/getOtherFestival':
        return other_festivals_of(today, int(data.get('pageNum') or 1), int(data.get('pageSize') or 20))
    if path == '/api/history/getPreHoliday':
        return pre_holidays(today)
    if path == '/api/lockScreen/getLockScreenAdInfo':
        return lock_screen_info(user, now, base, (phead or {}).get('activityChannel', '') in AUDITING_CHANNELS)
    if path == '/api/outside/getOutSideAdInfo':
        return outside_ad(today)
    return None


def charge_state(user, today):
    state = CHARGE.get(user)
    if state is None or state['date'] != today.isoformat():
        state = CHARGE[user] = {'date': today.isoformat(), 'coin': 0}
    return state


def charge_config(user, today):
    """The user's charge config (ChargeConfig): the day's charge coins, the rate of the grade they
    are in, the sync interval, the coins left below the daily limit and the grades."""
    coin = charge_state(user, today)['coin']
    grade = next(g for g in CHARGE_GRADES if g['gradeMaxCoin'] == -1 or coin < g['gradeMaxCoin'])
    grades = [dict(g, dailyLimit=CHARGE_DAILY_LIMIT) for g in CHARGE_GRADES]
    return {'chargeTotalCoin': coin, 'coinRate': grade['coinRate'], 'syncInterTime': CHARGE_SYNC_TIME,
            'remainCoin': CHARGE_DAILY_LIMIT - coin, 'reachLimit': coin >= CHARGE_DAILY_LIMIT,
            'chargeGradeConfigs': grades}


def lock_screen_info(user, now, base, auditing):
    """The weather lock screen's data for the user: the flow ad under the weather (none in audit
    mode) and its card style, how often the bundled wallpaper changes, and the floating bubbles of
    the phone draw and of the hourly red packet with its hours."""
    web = base.rsplit('/', 2)[0]
    return {'adId': LOCK_SCREEN_AD_POSITION, 'showLockScreenAd': not auditing,
            'adStyle': 2 if rnd(user, 'lock_ad') < 0.5 else 1,
            'lockScreenWallpaperChangeInterval': 30 * 60 * 1000, 'showIdiomInfo': False,
            'weatherFloatingBubbles': [] if auditing else [
                {'id': 1, 'type': 1, 'title': '抽手机', 'imageUrl': web + '/lottie/lottery.json',
                 'jumpUrl': web + '/scenead_frontend_service/files/html/wheel/index.html?type=wheel'},
                {'id': 2, 'type': 2, 'title': '整点红包', 'imageUrl': web + '/lottie/red_rain.json',
                 'jumpUrl': web + '/scenead_frontend_service/files/html/redRain/index.html?type=redRain',
                 'grabReRefreshResponse': red_refresh(now)}]}


def outside_ad(today):
    """The outside-ad dialog's ad: the SDK's plan ad of its position, drawn in the dialog's own
    card, whose link is the plan's page for the day."""
    ad = plan('plan_' + OUTSIDE_AD_POSITION)['adPlanDto']
    page = json.loads(ad['resourceDto']['launch'])['param']['htmlUrl']
    return {'id': ad['id'], 'type': 1, 'adId': OUTSIDE_AD_POSITION, 'adSourceId': str(ad['resourceDto']['id']),
            'commonAdResourceId': str(ad['resourceId']), 'realId': str(ad['id']),
            'adUrl': page + '?date=' + today.isoformat(), 'imageUrl': ad['materialDto']['image'],
            'trackType': 1, 'trackTitle': ad['materialDto']['label']}


def position_config(position):
    """An ad position's sources, in load order: its own list in positions.json, else the default."""
    items = POSITIONS['positions'].get(position, POSITIONS['default'])
    config = []
    for i, item in enumerate(items):
        entry = dict(item, id=i + 1)
        entry['adId'] = entry['adId'].replace('{position}', position)
        config.append(entry)
    return {'requestId': int(rnd(position, 'req') * 1e9), 'adConfig': config, 'concurrentNumber': 1,
            'intervalTime': 60}


def plan(plan_id):
    """A plan ad of the SDK's own server, named after its id."""
    texts = POSITIONS['plans']
    return {'adPlanDto': {
        'id': int(rnd(plan_id, 'id') * 100000), 'resourceId': int(rnd(plan_id, 'res') * 1000),
        'materialDto': {'label': texts['title'], 'detail': '计划 ' + plan_id, 'button': texts['button'],
                        'icons': 'file:///android_asset/scenesdk_ad_placeholder.png',
                        'image': 'file:///android_asset/scenesdk_ad_placeholder.png'},
        'resourceDto': {'launch': json.dumps({'type': 'webview', 'param': {'htmlUrl': 'http://web.example/plan/' + plan_id}}),
                        'adPlatform': 'commonad', 'id': 1}}}


def coin_account(user):
    account = COINS.setdefault(user, {'coin': 0, 'todayCoin': 0})
    return {'userCoin': dict(account), 'awardCoin': 0, 'balance': round(account['coin'] / 10000, 2)}


def add_coins(user, coin):
    account = COINS.setdefault(user, {'coin': 0, 'todayCoin': 0})
    account['coin'] += coin
    account['todayCoin'] += coin


def draw_pit(user, data, now, double=False):
    """Draws one of the home page's balls into the user's coins (the pit's own value, whatever the
    app sends), or, with double, the same value again for a small coin just drawn."""
    pit_id = data.get('pitId')
    drawn = PITS.setdefault(user, {})
    if double:
        record = drawn.get(pit_id)
        if record is None or record['type'] != 'SMALL_COIN' or record['doubled']:
            raise ApiError(4002, '翻倍已领取')
        record['doubled'] = True
        coin = record['value']
    else:
        pit = next((p for p in gold_coin_pits(user, now)['coinPits'] if p['pitId'] == pit_id), None)
        if pit is None:
            raise ApiError(4001, '金币已领取，稍后再来')
        drawn[pit_id] = {'time': now, 'value': pit['coinValue'], 'type': pit['type'], 'doubled': False}
        coin = pit['coinValue']
    add_coins(user, coin)
    return {'pitId': pit_id, 'awardCoin': coin, 'coin': COINS[user]['coin']}


def boat_state(user, now):
    """The treasure boat's draws of the user's day."""
    state = BOAT.get(user)
    if state is None or state['date'] != now.date():
        state = BOAT[user] = {'date': now.date(), 'used': 0, 'last': None}
    return state


def boat_cool_ms(state, now):
    if state['last'] is None or state['used'] >= BOAT_DRAWS:
        return 0
    return max(0, int(BOAT_COOL_MS - (now - state['last']).total_seconds() * 1000))


def boat_draw(user, now):
    """One of the day's treasure boat draws, earned by a video: its coins, and the boat's state."""
    state = boat_state(user, now)
    if state['used'] >= BOAT_DRAWS:
        raise ApiError(4003, '今天次数已经用完，明天再来试试吧')
    if boat_cool_ms(state, now) > 0:
        raise ApiError(4004, '别着急，再等等吧～')
    coin = 10 + int(rnd(user, now.date(), 'boat', state['used']) * 10) * 5
    state['used'] += 1
    state['last'] = now
    add_coins(user, coin)
    midnight = datetime.datetime.combine(now.date() + datetime.timedelta(days=1), datetime.time())
    return {'coinCount': coin, 'countDownTime': boat_cool_ms(state, now), 'earnWithdraw': '赚取金币可以兑提现了',
            'maxCoinCount': BOAT_DRAWS, 'remainingCount': BOAT_DRAWS - state['used'],
            'todayEndRemain': int((midnight - now).total_seconds() * 1000), 'usedCount': state['used'],
            'userCoinCount': COINS[user]['coin']}


def red_rain_entry(now, web):
    """The home page's red-rain entry: raining (0) in the first ten minutes of a red hour, else
    counting down (1) to the next one, with the time since the last one as the bar's whole."""
    if now.hour in RED_HOURS and now.minute < 10:
        status, count_down, total = 0, 0, 0
    else:
        starts = [datetime.datetime.combine(now.date() + datetime.timedelta(days=d), datetime.time(h))
                  for d in (-1, 0, 1) for h in RED_HOURS]
        following = min(t for t in starts if t > now)
        previous = max(t for t in starts if t <= now)
        status = 1
        count_down = int((following - now).total_seconds() * 1000)
        total = int((following - previous).total_seconds() * 1000)
    return {'activityId': '30002', 'entranceType': 5, 'position': 3, 'iconJsonUrl': web + '/lottie/red_rain.json',
            'jumpType': '1', 'jumpUrl': web + '/scenead_frontend_service/files/html/redRain/index.html?type=redRain',
            'remark': '红包雨', 'canFloat': False, 'hide': False,
            'property': {'countDownTime': count_down, 'totalTimeCount': total, 'redPacketRunStatus': status,
                         'defaultIconJsonUrl': web + '/lottie/red_rain_wait.json'}}


def entrance_config(user, now, base, calendar=False):
    """The corner entries of the home page (or of the calendar): the treasure boat with the user's
    draws left today and its cool-down, the lucky wheel (a web page for group 2), the user's kind of
    corner entry, and on the home page the red rain; in the order of their corners."""
    state = boat_state(user, now)
    web = base.rsplit('/', 2)[0]
    kind = CORNER_KINDS[int(rnd(user, 'corner') * len(CORNER_KINDS))]
    card = web + '/scenead_frontend_service/files/html/scratchCard/index.html?type=scratchCard' if kind == 8 else ''
    entries = [
        {'activityId': '30033' if calendar else '30003', 'entranceType': 1, 'position': 0,
         'iconJsonUrl': web + '/lottie/coin_boat.json', 'jumpType': '', 'jumpUrl': '', 'remark': '聚宝盆',
         'canFloat': False, 'hide': False,
         'property': {'adId': '771', 'remainingCount': BOAT_DRAWS - state['used'],
                      'countDownTime': boat_cool_ms(state, now), 'totalTimeCount': BOAT_DRAWS}},
        {'activityId': '30031' if calendar else '30001', 'entranceType': 2, 'position': 1,
         'iconJsonUrl': web + '/lottie/lottery.json', 'jumpType': str(ab_group(user)),
         'jumpUrl': web + '/scenead_frontend_service/files/html/wheel/index.html?type=wheel', 'remark': '大转盘',
         'canFloat': False, 'hide': False, 'property': {}},
        {'activityId': '30034' if calendar else '30004', 'entranceType': kind, 'position': 2,
         'iconJsonUrl': web + '/lottie/scratch_card.json' if card else '', 'jumpType': '1' if card else '',
         'jumpUrl': card, 'remark': '刮刮乐' if card else '广告', 'canFloat': False, 'hide': False,
         'property': {} if card else {'adId': str(770 + kind)}},
    ]
    if not calendar:
        entries.append(red_rain_entry(now, web))
    return entries


def floating_coins(user, now):
    """One of the day's floating red packets: its coins, the user's coins and the packets left."""
    state = FLOATING.get(user)
    if state is None or state['date'] != now.date():
        state = FLOATING[user] = {'date': now.date(), 'times': 0}
    if state['times'] >= FLOATING_TIMES:
        raise ApiError(4005, '今天的红包已领完，明天再来')
    coin = 10 + int(rnd(user, now.date(), 'floating', state['times']) * 9) * 5
    state['times'] += 1
    add_coins(user, coin)
    return {'coin': coin, 'totalCoin': COINS[user]['coin'], 'floatingCoinFrequency': FLOATING_TIMES - state['times']}


def ymd(date):
    return date.strftime('%Y-%m-%d')


def calendar_day(date, today):
    """The fields that every day of the calendar pages has: its date in parts, its weekday as
    CalendarHelper reads it (0 Sunday .. 6 Saturday), and how far it is from today."""
    days = (date - today).days
    desc = '今天' if days == 0 else ('还有%d天' % days if days > 0 else '已过%d天' % -days)
    return {'date': ymd(date), 'year': str(date.year), 'month': '%02d' % date.month, 'day': '%02d' % date.day,
            'week': (date.weekday() + 1) % 7, 'remainingDate': days, 'remainingDateDesc': desc}


def nth_weekday(year, month, weekday, n):
    """The n-th given weekday (Monday 0) of a month."""
    first = datetime.date(year, month, 1)
    return first + datetime.timedelta(days=(weekday - first.weekday()) % 7 + 7 * (n - 1))


def solar_terms(years):
    return sorted((datetime.date.fromisoformat(d), name) for y in years if str(y) in CALENDAR
                  for name, d in CALENDAR[str(y)]['terms'].items())


def other_festivals(years):
    """The festivals that are no statutory holidays, as (date, name, type, how the day is fixed):
    type 1 by the solar calendar, 2 by the lunar one, 3 by a weekday of a month."""
    days = []
    for y in years:
        for (m, d), name in SOLAR_FESTIVALS.items():
            days.append((datetime.date(y, m, d), name, 1, '公历%d月%d日' % (m, d)))
        for name, (month, weekday, n, desc) in WEEKDAY_FESTIVALS.items():
            days.append((nth_weekday(y, month, weekday, n), name, 3, desc))
        for name, desc in LUNAR_FESTIVALS.items():
            if str(y) in CALENDAR:
                days.append((datetime.date.fromisoformat(CALENDAR[str(y)]['lunar'][name]), name, 2, desc))
    return sorted(days)


def statutory_holidays(years):
    """The statutory holidays of the years as (first day, last day, name): each from its day (春节
    from 除夕) for its usual number of days off."""
    spans = []
    for y in years:
        if str(y) not in CALENDAR:
            continue
        data = CALENDAR[str(y)]
        starts = {'元旦': datetime.date(y, 1, 1), '清明节': datetime.date.fromisoformat(data['terms']['清明']),
                  '劳动节': datetime.date(y, 5, 1), '端午节': datetime.date.fromisoformat(data['lunar']['端午节']),
                  '中秋节': datetime.date.fromisoformat(data['lunar']['中秋节']), '国庆节': datetime.date(y, 10, 1)}
        if str(y - 1) in CALENDAR:
            starts['春节'] = datetime.date.fromisoformat(CALENDAR[str(y - 1)]['lunar']['除夕'])
        for name, start in starts.items():
            spans.append((start, start + datetime.timedelta(days=HOLIDAY_DAYS[name] - 1), name))
    return sorted(spans)


def statutory_holiday(span, today):
    start, end, name = span
    days = (end - start).days + 1
    item = calendar_day(start, today)
    item.update({'holidayName': name, 'heaven': days, 'startDay': ymd(start), 'endDay': ymd(end),
                 'holidayDesc': '%d月%d日至%d月%d日，共%d天' % (start.month, start.day, end.month, end.day, days),
                 'restDesc': '调休上班日以国务院办公厅通知为准'})
    return item


def statutory_holidays_of(today):
    """This year's holidays that are under way, still to come (and those of the next twelve
    months), and already over."""
    spans = statutory_holidays([today.year, today.year + 1])
    return {'inDayStatutoryHolidays': [statutory_holiday(s, today) for s in spans if s[0] <= today <= s[1]],
            'undoDayStatutoryHolidays': [statutory_holiday(s, today) for s in spans
                                         if today < s[0] <= today + datetime.timedelta(days=365)],
            'redoDayStatutoryHolidays': [statutory_holiday(s, today) for s in spans
                                         if s[1] < today and s[0].year == today.year]}


def solar_term_item(date, name, today):
    item = calendar_day(date, today)
    item.update({'solarTerm': name, 'solarTermDesc': SOLAR_TERM_DESC[name]})
    return item


def solar_terms_of(today):
    """The solar term the day is in, and the terms of the twelve months after it."""
    terms = solar_terms([today.year - 1, today.year, today.year + 1])
    current = [t for t in terms if t[0] <= today][-1:]
    coming = [t for t in terms if today < t[0] <= today + datetime.timedelta(days=365)]
    return {'currentDaySolarTerms': [solar_term_item(d, n, today) for d, n in current],
            'nextDaySolarTerms': [solar_term_item(d, n, today) for d, n in coming]}


def other_festivals_of(today, page, size):
    """A page (from 1) of the festivals of the twelve months from the day on."""
    coming = [f for f in other_festivals([today.year, today.year + 1])
              if today <= f[0] <= today + datetime.timedelta(days=365)]
    items = []
    for date, name, kind, desc in coming[(page - 1) * size:page * size]:
        item = calendar_day(date, today)
        item.update({'festival': name, 'type': kind, 'dayDesc': desc})
        items.append(item)
    return {'otherFestivals': items}


def pre_holidays(today):
    """The next days to look forward to, nearest first: statutory holidays (type 2, with their days
    off), solar terms (type 1) and other festivals (type 3), as the holiday page's tabs."""
    days = [(s[0], 2, s[2], (s[1] - s[0]).days + 1) for s in statutory_holidays([today.year, today.year + 1])]
    days += [(d, 1, n, 0) for d, n in solar_terms([today.year, today.year + 1])]
    days += [(d, 3, n, 0) for d, n, _, _ in other_festivals([today.year, today.year + 1])]
    items = []
    for date, kind, name, heaven in sorted(d for d in days if d[0] >= today)[:8]:
        item = calendar_day(date, today)
        item.update({'type': kind, 'holidayName': name, 'heaven': heaven})
        items.append(item)
    return {'preHolidayDtos': items}


def history_events(day):
    """The events of a day of the year (MMdd) of all years, earliest first."""
    return {'historyEventByDay': [{'id': i + 1, 'day': day, 'year': year, 'title': title, 'desc': title}
                                  for i, (year, title) in enumerate(sorted(HISTORY.get(day, []),
                                                                           key=lambda e: int(e[0])))]}


def calendar_config(base):
    """The calendar tab's cards in their order, with its activity icons: the month calendar
    unfolded, the almanac card, an ad, the holiday countdown, the TuiA image card (its image and
    page), history today, the two-ad grid, the activities, a banner and the news."""
    web = base.rsplit('/', 2)[0]
    cards = ['CALENDAR', 'CALENDAR_LUNAR', 'AD', 'TYPE_CALENDAR_HOLIDAY_PREDICT', 'TYPE_AD_TUIA', 'CALENDAR_HISTORY',
             'AD_LJ', 'CALENDAR_ACTIVITY_JUMP', 'CALENDAR_BANNER', 'MURPHY_NEWS']
    ads = {'CALENDAR_LUNAR': {'adId': '440'}, 'AD': {'adId': '449'}, 'AD_LJ': {'adIds': ['450', '451']},
           'TYPE_AD_TUIA': {'type': 'AD', 'adType': 'TYPE_AD_TUIA', 'imageUrl': base + 'images/calendar_tuia.png',
                            'jumpUrl': base + 'web/calendar_tuia.html'}}
    banners = [{'imageUrl': web + '/lottie/lottery.json', 'bannerName': '大转盘',
                'jumpUrl': web + '/scenead_frontend_service/files/html/wheel/index.html?type=wheel'}]
    return {'calendarCollapse': False,
            'calendarConfigList': [dict({'id': i + 1, 'type': t, 'position': str(i), 'tab': 'calendar', 'prdId': '',
                                         'activityId': '30016', 'adId': '', 'adType': '', 'imageUrl': '',
                                         'jumpUrl': '', 'adIds': [],
                                         'banners': banners if t == 'CALENDAR_BANNER' else []}, **ads.get(t, {}))
                                   for i, t in enumerate(cards)],
            'dayItemConfigResponseList': [
                {'title': '大转盘', 'imageUrl': web + '/lottie/lottery.json',
                 'jumpUrl': web + '/scenead_frontend_service/files/html/wheel/index.html?type=wheel'},
                {'title': '红包雨', 'imageUrl': web + '/lottie/red_rain.json',
                 'jumpUrl': web + '/scenead_frontend_service/files/html/redRain/index.html?type=redRain'}]}


def calendar_coin_state(user, now):
    state = CALENDAR_COINS.get(user)
    if state is None or state['date'] != now.date():
        state = CALENDAR_COINS[user] = {'date': now.date(), 'taken': {}}
    return state


def calendar_coin_cool_ms(taken, now):
    if taken is None:
        return 0
    return max(0, int(CALENDAR_COIN_COOL_MS - (now - taken['at']).total_seconds() * 1000))


def calendar_coin_count(user, now, coin_type, times):
    return 10 + int(rnd(user, now.date(), 'calendar', coin_type, times) * 9) * 5


def calendar_coins(user, now):
    """The calendar's floating coins: the question-mark coin (3, claimed after a video) and two
    plain ones (4, 5); each is there (status 1) until taken, then cools down (status 2) for half
    an hour. The reward dialog shows the feed of position 642 (the default CSJ feed) below its button."""
    state = calendar_coin_state(user, now)
    coins = []
    for coin_type in (3, 4, 5):
        taken = state['taken'].get(coin_type)
        cool = calendar_coin_cool_ms(taken, now)
        times = taken['times'] if taken else 0
        coins.append({'coinType': coin_type, 'status': 2 if cool > 0 else 1, 'countDownMs': cool,
                      'coinCount': calendar_coin_count(user, now, coin_type, times), 'supportDouble': coin_type != 3,
                      'rewardedAdId': 641, 'infoFlowAdId': 642, 'activityId': '3003%d' % coin_type,
                      'remark': '问号金币' if coin_type == 3 else '悬浮金币', 'jumpUrl': '', 'iconUrl': ''})
    return coins


def calendar_coin_receive(user, data, now):
    """Takes a floating coin that is there: its coins go to the user's account."""
    state = calendar_coin_state(user, now)
    coin_type = int(data.get('coinType') or 0)
    if coin_type not in (3, 4, 5):
        raise ApiError(4006, '没有这个金币')
    taken = state['taken'].get(coin_type)
    if calendar_coin_cool_ms(taken, now) > 0:
        raise ApiError(4007, '金币还没准备好，稍后再来')
    times = taken['times'] + 1 if taken else 1
    coin = calendar_coin_count(user, now, coin_type, times - 1)
    state['taken'][coin_type] = {'at': now, 'coin': coin, 'times': times, 'doubled': False}
    add_coins(user, coin)
    return {'coinCount': coin, 'supportDouble': coin_type != 3, 'userCoinCount': COINS[user]['coin']}


def calendar_coin_double(user, data, now):
    """Doubles the coins of the floating coin just taken, once: the same coins again."""
    state = calendar_coin_state(user, now)
    taken = state['taken'].get(int(data.get('coinType') or 0))
    if taken is None or calendar_coin_cool_ms(taken, now) == 0 or taken['doubled']:
        raise ApiError(4008, '没有可以翻倍的金币')
    taken['doubled'] = True
    add_coins(user, taken['coin'])
    return {'coinCount': taken['coin'], 'supportDouble': False, 'userCoinCount': COINS[user]['coin']}


def mission(path, data, user):
    """A task's count of completions, and its award, which the user draws once."""
    task_id = data.get('taskId')
    task = TASKS.setdefault(user, {}).setdefault(task_id, {'count': 0, 'drawn': False})
    if path == '/api/task/addUserMissionNum':
        task['count'] += 1
        return {'taskId': task_id, 'missionNum': task['count']}
    if task['drawn']:
        return {'success': False, 'taskId': task_id, 'coin': 0, 'userCoin': COINS.get(user, {}).get('coin', 0)}
    task['drawn'] = True
    award = TASK_AWARDS.get(task_id, 100)
    add_coins(user, award)
    return {'success': True, 'taskId': task_id, 'coin': award, 'userCoin': COINS[user]['coin']}


def lottie(name):
    """A plain one-colour animation standing in for an entry's icon."""
    colour = {'coin_boat': [1, 0.82, 0.35, 1], 'lottery': [0.55, 0.36, 0.96, 1], 'red_rain': [0.94, 0.27, 0.18, 1],
              'red_rain_wait': [0.98, 0.6, 0.55, 1]}.get(name, [0.8, 0.8, 0.8, 1])
    shape = {'ty': 'gr', 'it': [{'ty': 'el', 'p': {'a': 0, 'k': [36, 36]}, 's': {'a': 0, 'k': [60, 60]}},
                                {'ty': 'fl', 'c': {'a': 0, 'k': colour}, 'o': {'a': 0, 'k': 100}},
                                {'ty': 'tr', 'p': {'a': 0, 'k': [0, 0]}, 'a': {'a': 0, 'k': [0, 0]},
                                 's': {'a': 0, 'k': [100, 100]}, 'r': {'a': 0, 'k': 0}, 'o': {'a': 0, 'k': 100}}]}
    return json.dumps({'v': '5.5.2', 'fr': 25, 'ip': 0, 'op': 50, 'w': 72, 'h': 72, 'nm': name, 'ddd': 0, 'assets': [],
                       'layers': [{'ddd': 0, 'ind': 1, 'ty': 4, 'nm': name, 'sr': 1, 'ao': 0, 'ip': 0, 'op': 50, 'st': 0,
                                   'bm': 0, 'ks': {'o': {'a': 0, 'k': 100}, 'r': {'a': 0, 'k': 0},
                                                   'p': {'a': 0, 'k': [0, 0, 0]}, 'a': {'a': 0, 'k': [0, 0, 0]},
                                                   's': {'a': 0, 'k': [100, 100, 100]}},
                                   'shapes': [shape]}]}).encode()


def wheel(path, data, user):
    """The wheel: the server draws the prize, whose red packet pays once opened."""
    state = WHEEL.setdefault(user, {'draws': 0, 'packet': 0, 'claimed': set()})
    if path == '/api/turntable/index':
        return {'extConfigs': [{'id': i, 'reward': r, 'lessLotteryCount': max(0, n - state['draws'])}
                               for i, r, n in WHEEL_EXTRAS if i not in state['claimed']]}
    if path == '/api/turntable/lotteryDraw':
        hit_id, reward = WHEEL_PRIZES[int(rnd(user, 'draw', state['draws']) * len(WHEEL_PRIZES))]
        state['draws'] += 1
        state['packet'] = int(reward)
        return {'hitId': hit_id, 'reward': reward + '现金豆', 'orderNo': state['draws'], 'actualCoin': int(reward),
                'coinType': 1}
    if path == '/api/turntable/redPacketReward':
        if not state['packet']:
            raise ApiError(5001, '没有可领取的红包')
        award, state['packet'] = state['packet'], 0
        add_coins(user, award)
        return {'awardCoin': award}
    if path == '/api/turntable/getReward':
        extra = next((e for e in WHEEL_EXTRAS if e[0] == data.get('id')), None)
        if extra is None or extra[0] in state['claimed'] or state['draws'] < extra[2]:
            raise ApiError(5002, '还未达到领取条件')
        state['claimed'].add(extra[0])
        add_coins(user, int(extra[1]))
        return {'reward': extra[1]}
    if path == '/api/turntable/countdownConfig':
        return {'secondTime': 3}
    if path == '/api/turntable/clickAdReward':
        add_coins(user, 50)
        return {'userCoinDetail': {'actualCoin': 50}}
    if path == '/api/turntable/coinDouble':
        add_coins(user, data.get('actualCoin', 0))
        return {}
    return None


def idiom_subject(index):
    word, blank = IDIOMS[index % len(IDIOMS)]
    others = sorted({w[b] for w, b in IDIOMS} - {word[blank]}, key=lambda c: rnd(index, 'opt', c))
    options = sorted([word[blank]] + others[:3], key=lambda c: rnd(index, c))
    return {'id': index + 1, 'idiom': word[:blank] + '_' + word[blank + 1:], 'options': options}


def idiom(path, data, user):
    """The idiom quiz: the server keeps the user's question and judges the answer."""
    state = IDIOM.setdefault(user, {'index': int(rnd(user, 'idiom') * len(IDIOMS)), 'right': 0, 'left': 20,
                                    'last': 0, 'claimed': set()})
    ext = [{'level': level, 'answerTimes': times, 'awardCoin': coin,
            'status': 2 if level in state['claimed'] else 1 if state['right'] >= times else 0}
           for level, times, coin in IDIOM_EXT_REWARDS]
    waiting = [e['answerTimes'] - state['right'] for e in ext if e['status'] == 0]
    progress = {'userAnswerInfo': {'daySurplusAnswerTimes': state['left'], 'answerRightTimes': state['right']},
                'nextExtRewardSurplusAnswerTimes': waiting[0] if waiting else 0,
                'haveUnreceivedExtReward': any(e['status'] == 1 for e in ext),
                'excitation': {'totalTimes': 5, 'finishTimes': min(5, state['right']), 'awardCoin': 100}}
    if path == '/api/idiom/index':
        return dict(progress, idiomSubject=idiom_subject(state['index']), adShowIntervalAnswerTimes=3)
    if path == '/api/idiom/submitAnswer':
        if data.get('idiomSubjectId') != state['index'] + 1:
            raise ApiError(6001, '题目已过期，请刷新')
        if state['left'] <= 0:
            raise ApiError(6002, '今日答题次数已用完')
        word, blank = IDIOMS[state['index'] % len(IDIOMS)]
        state['left'] -= 1
        state['last'] = 20 if data.get('answer') == word[blank] else 0
        if state['last']:
            state['right'] += 1
            state['index'] += 1
            add_coins(user, state['last'])
        return dict(idiom(path.replace('submitAnswer', 'index'), data, user), awardCoin=state['last'])
    if path == '/api/idiom/rewardDouble':
        double, state['last'] = state['last'], 0
        add_coins(user, double)
        return {'doubleAwardCoin': double}
    if path == '/api/idiom/extRewardList':
        return {'answerRightTimes': state['right'], 'haveUnreceivedExtReward': progress['haveUnreceivedExtReward'],
                'extRewardList': ext}
    if path == '/api/idiom/extReward':
        reward = next((e for e in ext if e['level'] == data.get('extRewardLevel')), None)
        if reward is None or reward['status'] != 1:
            raise ApiError(6003, '还未达到领取条件')
        state['claimed'].add(reward['level'])
        add_coins(user, reward['awardCoin'])
        return {'awardCoin': reward['awardCoin']}
    return None


def bqgame(path, data, user):
    """The game centre: red packets earned by playing, opened for coins."""
    state = BQGAME.setdefault(user, {'count': 1, 'opened': 0, 'total': 0})
    if path == '/api/bqgame/gameList':
        return {'gameList': GAMES}
    if path == '/api/bqgame/addRedPacket':
        state['count'] += 1
    coin = 0
    if path == '/api/bqgame/openAllRedPacket':
        coin, state['count'] = 20 * state['count'], 0
    elif path == '/api/bqgame/openExtraRedPacket':
        coin = 30
    elif path not in ('/api/bqgame/index', '/api/bqgame/addRedPacket'):
        return None
    state['total'] += coin
    add_coins(user, coin)
    return {'redPacketSwitch': True, 'enableRedPacketCount': state['count'], 'redPacketCoin': coin,
            'awardedRedPacketCoin': state['total'], 'defaultGame': GAMES[0]['gameId']}


def withdraw(path, data, user):
    """Cash withdrawal: whole 10000-coin units, at 1 yuan each."""
    account = COINS.setdefault(user, {'coin': 0, 'todayCoin': 0})
    if path == '/api/withdraw/apply':
        units = account['coin'] // 10000
        if units < 1:
            raise ApiError(4001, '金币不足，暂不能提现')
        account['coin'] -= units * 10000
        return {'remainderCoin': account['coin'], 'extractableMoney': round(account['coin'] / 10000, 2)}
    if path == '/api/withdraw/tasks':
        return {'tasks': [{'id': 1, 'coin': 10000, 'money': 1}]}
    if path == '/api/withdraw/customizeApply':
        coin = int(data.get('coin', 0)) * int(data.get('num', 1))
        if coin > account['coin']:
            raise ApiError(4001, '金币不足，暂不能提现')
        account['coin'] -= coin
        return {'remainderCoin': account['coin']}
    if path == '/api/withdraw/updateAccount':
        WITHDRAW_ACCOUNTS[user] = data.get('wxOpenid')
        return {'wxOpenid': data.get('wxOpenid'), 'wxNickName': data.get('wxNickName', '')}
    return None


# the Mine page's daily sign-in opens the ad SDK's sign-in dialog through the app's sign_fuli
SIGN_FULI = '/business/scenead/SceneADLaunch?type=sign_fuli'
# the ad SDK's sign-in, by (phoneid, welfareId): the last day signed and the days signed in a row
# until then
SIGNS = {}


def sign_in_state(user, welfare_id, today):
    """The days signed in a row under the welfare (a missed day starts again, a full cycle of
    SIGN_REWARDS too), whether today is signed, and the coins of today's sign-in."""
    state = SIGNS.get((user, welfare_id), {'date': None, 'days': 0})
    signed = state['date'] == today
    days = state['days'] if signed or state['date'] == today - datetime.timedelta(days=1) else 0
    if not signed and days == len(SIGN_REWARDS):
        days = 0
    reward = int(SIGN_REWARDS[days - 1 if signed else days])
    return {'welfareId': welfare_id, 'signDays': days, 'todaySigned': signed, 'rewardCoin': reward}


def sign_in(path, data, user):
    """The sign-in dialog's paths: its state, the day's sign-in paid into the user's coins (once a
    day), and the award that today's sign-in paid."""
    welfare_id, today = str(data.get('welfareId') or ''), datetime.date.today()
    state = sign_in_state(user, welfare_id, today)
    if path == '/api/sign/info':
        return state
    if path == '/api/sign/signIn':
        if state['todaySigned']:
            raise ApiError(5301, '今天已经签到过了，明天再来吧')
        SIGNS[(user, welfare_id)] = {'date': today, 'days': state['signDays'] + 1}
        add_coins(user, state['rewardCoin'])
        return dict(coin_account(user), awardCoin=state['rewardCoin'])
    if path == '/api/sign/award':
        if not state['todaySigned']:
            raise ApiError(5302, '今天还没有签到奖励')
        return dict(coin_account(user), awardCoin=state['rewardCoin'])
    return None


def handle_sdk(path, data, phead):
    user = phead.get('phoneid', '')
    if path == '/api/common/desktopPendant/switch':
        return {'pendantBox': rnd(user, 'pendant') < 0.5, 'transparentPendant': False}
    if path == '/api/sdkConfig/':
        return {'mStatus': False, 'adShowCount': 30, 'adClickCount': 10, 'openLockScreen': True,
                'lockScreenStyle': 1, 'lockScreenArticle': 0, 'lockScreenProtect': 180, 'errorCollection': False}
    if path.startswith('/api/ad/position/'):
        return position_config(path[len('/api/ad/position/'):])
    if path.startswith('/api/common-ad/plan/'):
        return plan(path[len('/api/common-ad/plan/'):])
    if path == '/api/userCoin/getUserCoinInfo':
        return coin_account(user)
    if path == '/api/userCoin/addNew':
        add_coins(user, data.get('coin', 0))
        return dict(coin_account(user), awardCoin=data.get('coin', 0))
    if path == '/api/userCoin/subtract':
        account = COINS.setdefault(user, {'coin': 0, 'todayCoin': 0})
        if data.get('coin', 0) > account['coin']:
            raise ApiError(3001, '金币不足')
        account['coin'] -= data.get('coin', 0)
        return coin_account(user)
    if path.startswith('/api/sign/'):
        return sign_in(path, data, user)
    if path in ('/api/device/activate', '/api/device/behavior', '/api/activityChannel/update',
                '/api/heartbeat', '/api/lockScreen/state', '/api/integralWall/bindWx', '/api/log/upload'):
        return {}
    if path == '/api/device/nature':
        return {'isNatural': rnd(user, 'nature') < 0.5}
    if path == '/api/account/status':
        return {'logout': False}
    if path in ('/api/account/loginByAdHead', '/api/account/userInfo', '/api/account/bindWeixin'):
        if path == '/api/account/bindWeixin':
            WX_BINDINGS[user] = {k: data.get(k) for k in ('weixinName', 'headImgUrl', 'weixinOpenId', 'weixinUnionId')}
        return dict(WX_BINDINGS.get(user, {}), userId=user, deviceId=user, prdId=phead.get('prdid'),
                    bindWeixinFlag=user in WX_BINDINGS)
    if path == '/api/ad/drink/config':
        return {'open': 1, 'imgLink': 'file:///android_asset/scenesdk_ad_placeholder.png', 'skipProtocol': '',
                'timeRangeStr': '09:00-11:00,15:00-17:00'}
    if path == '/api/lockScreen/appPriority':
        return {'priorities': {}}
    if path == '/api/preDownload/list':
        return {'urls': []}
    for prefix, handler in (('/api/turntable/', wheel), ('/api/idiom/', idiom), ('/api/withdraw/', withdraw),
                            ('/api/bqgame/', bqgame)):
        if path.startswith(prefix):
            return handler(path, data, user)
    return None


def wechat(path, query, base):
    """WeChat's open API for the login (its host is the app's setting wx.api.host): the code that
    WeChat handed the app gives the user's openid and access token, which give the user's info."""
    from urllib.parse import parse_qs
    query = {k: v[0] for k, v in parse_qs(query).items()}
    if path == '/oauth2/access_token':
        if not query.get('code'):
            return {'errcode': 40029, 'errmsg': 'invalid code'}
        openid = 'o' + hashlib.sha256(('openid:' + query['code']).encode()).hexdigest()[:27]
        return {'access_token': hashlib.sha256(('wxtoken:' + openid).encode()).hexdigest()[:32], 'expires_in': 7200,
                'refresh_token': hashlib.sha256(('wxrefresh:' + openid).encode()).hexdigest()[:32],
                'openid': openid, 'scope': 'snsapi_userinfo', 'unionid': 'u' + openid[1:]}
    if path == '/userinfo':
        openid = query.get('openid', '')
        if not openid or query.get('access_token') != hashlib.sha256(('wxtoken:' + openid).encode()).hexdigest()[:32]:
            return {'errcode': 40001, 'errmsg': 'invalid credential, access_token is invalid or not latest'}
        city = CITIES[sorted(CITIES)[int(rnd(openid, 'city') * len(CITIES))]]
        return {'openid': openid, 'nickname': '微信用户' + openid[-4:], 'sex': 1 if rnd(openid, 'sex') < 0.5 else 2,
                'province': city['province'], 'city': city['name'], 'country': '中国', 'language': 'zh_CN',
                'headimgurl': base + 'images/wx_%s.png' % openid[-6:], 'privilege': [], 'unionid': 'u' + openid[1:]}
    return None


def sign(phead, keys):
    text = '&'.join('%s=%s' % (k, '' if phead.get(k) is None else phead[k]) for k in sorted(keys))
    return hashlib.sha256(text.encode()).hexdigest()


class Handler(BaseHTTPRequestHandler):

    def reply(self, status, body):
        payload = json.dumps(body, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)

    def reply_png(self, payload):
        self.reply_bytes(payload, 'image/png')

    def reply_bytes(self, payload, content_type):
        self.send_response(200)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)

    def handle_request(self):
        length = int(self.headers.get('Content-Length') or 0)
        body = json.loads(self.rfile.read(length) or b'{}') if length else {}
        data = body.get('data') if isinstance(body, dict) else None
        parts = self.path.split('?')[0].split('/', 2)
        # the development, test and pre-release servers that the app's debug tools switch to are
        # the folders dev/, test/ and pre/ of this one, with the same data
        if len(parts) == 3 and parts[1] in ('dev', 'test', 'pre'):
            parts = ('/' + parts[2]).split('/', 2)
        if len(parts) < 3:
            return self.reply(404, {})
        path = '/' + parts[2]
        now = datetime.datetime.now()
        if parts[1] == 'web' and path == '/test.html':
            return self.reply_bytes(WEB_PAGE, 'text/html; charset=utf-8')
        if parts[1] == 'download' and path == '/app-update.apk':
            return self.reply_bytes(APP_PACKAGE, 'application/vnd.android.package-archive')
        if parts[1] == 'lottie' and path.endswith('.json'):
            return self.reply_bytes(lottie(path[1:-len('.json')]), 'application/json')
        if path.startswith('/radar/'):
            try:
                return self.reply_png(radar_png(path[len('/radar/'):]))
            except (ApiError, ValueError):
                return self.reply(404, {})
        # the pages and images that the answers name, whether or not the web view sends its phead
        if self.command == 'GET' and path.endswith('.html'):
            return self.reply_bytes(web_page(path, self.path.partition('?')[2]), 'text/html; charset=utf-8')
        if self.command == 'GET' and path.startswith('/images/') and path.endswith('.png'):
            return self.reply_png(placeholder_png(path[len('/images/'):-len('.png')]))
        if parts[1] == 'sns':
            answer = wechat(path, self.path.partition('?')[2], 'http://%s/%s/' % (self.headers.get('Host', 'localhost'), parts[1]))
            return self.reply(200, answer) if answer is not None else self.reply(404, {})
        if self.headers.get('phead') is not None:
            phead = json.loads(self.headers['phead'])
            signature = phead.get('signature')
            keys = [k for k in phead if k != 'signature']
            if signature not in (sign(phead, keys), sign(phead, ['prdid', 'timestamp'])):
                return self.reply(200, {'code': 401, 'msg': '签名错误'})
            try:
                result = handle_sdk(path, data or {}, phead)
            except ApiError as e:
                return self.reply(200, {'code': e.code, 'msg': e.msg})
            if result is None:
                return self.reply(404, {})
            return self.reply(200, {'code': 0, 'msg': '', 'data': result})
        auth = json.loads(self.headers.get('Authorization') or '{}')
        user = auth.get('phead', {}).get('phoneid', '')
        try:
            result = handle_app(path, data if data is not None else {}, user, now,
                                'http://%s/%s/' % (self.headers.get('Host', 'localhost'), parts[1]),
                                auth.get('phead', {}))
        except ApiError as e:
            return self.reply(200, {'result': {'status': 0, 'errorcode': e.code, 'msg': e.msg}})
        if result is None:
            return self.reply(404, {})
        self.reply(200, {'result': {'status': 1, 'errorcode': 0, 'msg': ''}, 'data': result})

    do_GET = handle_request
    do_POST = handle_request

    def log_message(self, fmt, *args):
        sys.stderr.write('stub server: ' + fmt % args + '\n')


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8090
    ThreadingHTTPServer(('localhost', port), Handler).serve_forever()
