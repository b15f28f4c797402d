#!/usr/bin/env python3
"""Replacement for the app's backend, which can't be had: serves, on loopback, the paths that the
app (WeatherApi, ServiceApi) and its ad SDK (NetRequest) call, computing each answer from the
request (city code, list, user) and today's date with the city data of cities.json.

Usage: python3 stubs/server/server.py [port]   (default 8090; the app's setting server.host
points at http://localhost:<port>/)

App calls are POSTs to /<service>/api/..., with the parameters under "data" in the body and the
phead (phoneid, the user) in the Authorization header; they are answered
{"result": {"status", "errorcode", "msg"}, "data"}. Ad SDK calls carry a signed phead header and
are answered {"code", "msg", "data"}.
"""
import datetime
import hashlib
import json
import math
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, 'cities.json'), encoding='utf-8') as f:
    CITIES = json.load(f)
with open(os.path.join(HERE, 'positions.json'), encoding='utf-8') as f:
    POSITIONS = json.load(f)
# the ad SDK's coin accounts, by the user's phoneid
COINS = {}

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
    days = []
    for i in range(15):
        date = today + datetime.timedelta(days=i)
        d = day(code, date)
        sunrise, sunset = sun_times(date)
        days.append({
            'date': str(int(datetime.datetime.combine(date, datetime.time()).timestamp() * 1000)),
            'temperature': {'avg': d['avg'], 'max': d['max'], 'min': d['min']},
            'aqi': {'avg': d['aqi'], 'avgDesc': aqi_desc(d['aqi']), 'max': d['aqi'] + 10,
                    'maxDesc': aqi_desc(d['aqi'] + 10), 'min': max(d['aqi'] - 10, 0),
                    'minDesc': aqi_desc(max(d['aqi'] - 10, 0))},
            'skyconDesc': d['sky'], 'skyconValue': d['skyText'],
            'daytimeWeather': d['skyText'], 'nightWeather': d['skyText'],
            'humidity': {'avg': str(d['humidity']), 'max': str(d['humidity'] + 10), 'min': str(d['humidity'] - 10)},
            'windDirection': {'avgDirection': d['wind'], 'maxDirection': d['wind'], 'minDirection': d['wind']},
            'windSpeed': {'avgSpeed': str(d['speed']), 'maxSpeed': str(d['speed'] + 1), 'minSpeed': str(d['speed'])},
            'sunriseTime': sunrise, 'sunsetTime': sunset,
            'ultraviolet': {'index': '2', 'desc': '紫外线弱'},
            'dressing': {'index': '3', 'desc': '建议穿外套' if d['avg'] < 18 else '建议穿短袖'},
            'lifeIndices': [
                {'index': '穿衣', 'value': '外套' if d['avg'] < 18 else '短袖', 'lifeType': 1, 'level': '3'},
                {'index': '紫外线', 'value': '弱', 'lifeType': 2, 'level': '2'},
            ],
        })
    return days


def handle_app(path, data, user, today):
    if path == '/api/weather/getForecastWeatherBy15Days':
        return forecast_15_days(data.get('cityCode'), today)
    if path == '/api/appInfo/getUserAbConfig':
        group = 2 if rnd(user, 'ab') < 0.5 else 1
        return {'dialogStyle': group, 'treasureShipStyle': group, 'indexAdCoolingTime': 30,
                'indexBannerRefreshTime': 30, 'openLockScreen': True, 'widgetStyle': group,
                'wallpaperStyle': 1, 'hotSplashAdIntervalTime': 30}
    if path == '/api/appInfo/getCityByIp':
        code = sorted(CITIES)[int(rnd(user, 'ip') * len(CITIES))]
        return {'city': CITIES[code]['name'], 'province': CITIES[code]['province'], 'cityCode': code}
    if path == '/api/city/addCityRemind':
        city(data.get('cityCode'))
        return {'cityCode': data.get('cityCode')}
    if path == '/api/privacyAgreement':
        return {'isShowDialog': True}
    if path == '/api/startUp':
        return {'auditing': False, 'content': '隐私政策'}
    if path == '/api/tab':
        return [
            {'id': 1, 'title': '天气', 'type': 1, 'url': '/weather/WeatherFragment', 'tabDefaultSelected': True},
            {'id': 2, 'title': '日历', 'type': 1, 'url': '/calendar/CalendarFragment2'},
            {'id': 5, 'title': '我的', 'type': 1, 'url': '/mine/MineFragment4DeBao'},
        ]
    if path == '/api/index':
        return {}
    if path == '/api/activityChannel/getActivityChannel':
        return ''
    return None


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
        account = COINS.setdefault(user, {'coin': 0, 'todayCoin': 0})
        account['coin'] += data.get('coin', 0)
        account['todayCoin'] += data.get('coin', 0)
        return dict(coin_account(user), awardCoin=data.get('coin', 0))
    if path == '/api/userCoin/subtract':
        account = COINS.setdefault(user, {'coin': 0, 'todayCoin': 0})
        if data.get('coin', 0) > account['coin']:
            raise ApiError(3001, '金币不足')
        account['coin'] -= data.get('coin', 0)
        return coin_account(user)
    if path in ('/api/device/activate', '/api/device/behavior', '/api/activityChannel/update',
                '/api/heartbeat', '/api/lockScreen/state', '/api/integralWall/bindWx', '/api/log/upload'):
        return {}
    if path == '/api/device/nature':
        return {'isNatural': rnd(user, 'nature') < 0.5}
    if path == '/api/account/status':
        return {'logout': False}
    if path in ('/api/account/loginByAdHead', '/api/account/userInfo', '/api/account/bindWeixin'):
        return {'userId': user, 'deviceId': user, 'prdId': phead.get('prdid'),
                'bindWeixinFlag': path == '/api/account/bindWeixin' or bool(data.get('weixinOpenId'))}
    if path == '/api/lockScreen/appPriority':
        return {'priorities': {}}
    if path == '/api/preDownload/list':
        return {'urls': []}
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

    def handle_request(self):
        length = int(self.headers.get('Content-Length') or 0)
        body = json.loads(self.rfile.read(length) or b'{}') if length else {}
        data = body.get('data') if isinstance(body, dict) else None
        parts = self.path.split('?')[0].split('/', 2)
        if len(parts) < 3:
            return self.reply(404, {})
        path = '/' + parts[2]
        today = datetime.date.today()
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
            result = handle_app(path, data if data is not None else {}, user, today)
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
